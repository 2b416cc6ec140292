/*
 * Lets a component fill the injected fields of a KnxHomeApp instance.
 */
package com.zaldemex.knx_home;

public interface KnxHomeApp_GeneratedInjector {
   void injectKnxHomeApp(KnxHomeApp knxHomeApp);
}
