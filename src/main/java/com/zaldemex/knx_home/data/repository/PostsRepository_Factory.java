/*
 * Supplies PostsRepository instances for Dagger. The generated graph calls create with two
 * providers, and each get() pulls a GroupsDao and a KnxHomeService from them and hands both to
 * newInstance, which runs the PostsRepository constructor.
 */
package com.zaldemex.knx_home.data.repository;

import com.zaldemex.knx_home.data.local.dao.GroupsDao;
import com.zaldemex.knx_home.data.remote.api.KnxHomeService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostsRepository_Factory implements Factory<PostsRepository> {
  private final Provider<GroupsDao> postsDaoProvider;

  private final Provider<KnxHomeService> knxHomeServiceProvider;

  public PostsRepository_Factory(Provider<GroupsDao> postsDaoProvider,
      Provider<KnxHomeService> knxHomeServiceProvider) {
    this.postsDaoProvider = postsDaoProvider;
    this.knxHomeServiceProvider = knxHomeServiceProvider;
  }

  @Override
  public PostsRepository get() {
    // Both providers are asked again on every call, so whether repositories share one DAO or one
    // service depends on how those bindings are scoped, not on this factory.
    return newInstance(postsDaoProvider.get(), knxHomeServiceProvider.get());
  }

  public static PostsRepository_Factory create(Provider<GroupsDao> postsDaoProvider,
      Provider<KnxHomeService> knxHomeServiceProvider) {
    return new PostsRepository_Factory(postsDaoProvider, knxHomeServiceProvider);
  }

  /**
   * Static, so code that already holds both dependencies can build a repository without a factory
   * instance.
   */
  public static PostsRepository newInstance(GroupsDao postsDao, KnxHomeService knxHomeService) {
    return new PostsRepository(postsDao, knxHomeService);
  }
}
