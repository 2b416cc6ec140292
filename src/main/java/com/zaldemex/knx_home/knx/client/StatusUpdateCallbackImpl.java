/*
 * Empty implementation of StatusUpdateCallback that adds no fields or behavior.
 */
package com.zaldemex.knx_home.knx.client;

public class StatusUpdateCallbackImpl implements StatusUpdateCallback{
}
