/*
 * Wires the app's object graph, with each level tied to an Android lifetime. The top-level
 * component keeps the application-context, database and API modules and lazily creates one
 * AppDatabase, one GroupsDao and one KnxHomeService for its whole life. Nested components form a
 * chain: the top component makes retained-activity components, which make activity components,
 * which make fragment and view components; each is built through a builder that requires its
 * Android object. Activity and fragment components return a ViewModelProvider.Factory backed by a
 * map from ViewModel class names to providers of assisted factories, and those factories receive
 * providers of the shared DAO and service rather than the objects themselves.
 */
package com.zaldemex.knx_home;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.hilt.lifecycle.ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory;
import androidx.hilt.lifecycle.ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zaldemex.knx_home.data.local.AppDatabase;
import com.zaldemex.knx_home.data.local.dao.GroupsDao;
import com.zaldemex.knx_home.data.remote.api.KnxHomeService;
import com.zaldemex.knx_home.di.module.ApiModule;
import com.zaldemex.knx_home.di.module.ApiModule_ProvideRetrofitServiceFactory;
import com.zaldemex.knx_home.di.module.DatabaseModule;
import com.zaldemex.knx_home.di.module.DatabaseModule_ProvideAppDatabaseFactory;
import com.zaldemex.knx_home.di.module.DatabaseModule_ProvideGroupsDaoFactory;
import com.zaldemex.knx_home.ui.fragments.home.HomeFragment;
import com.zaldemex.knx_home.ui.fragments.home.HomeViewModel_AssistedFactory;
import com.zaldemex.knx_home.ui.fragments.home.HomeViewModel_AssistedFactory_Factory;
import com.zaldemex.knx_home.ui.fragments.home.group.GroupFragment;
import com.zaldemex.knx_home.ui.fragments.home.group.GroupViewModel_AssistedFactory;
import com.zaldemex.knx_home.ui.fragments.home.group.GroupViewModel_AssistedFactory_Factory;
import com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog.GroupEditDatapointDialogFragment;
import com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog.GroupEditDatapointDialogViewModel_AssistedFactory;
import com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog.GroupEditDatapointDialogViewModel_AssistedFactory_Factory;
import com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog.ga_picker.GroupAddressPickerDialogFragment;
import com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog.ga_picker.GroupAddressPickerDialogViewModel_AssistedFactory;
import com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog.ga_picker.GroupAddressPickerDialogViewModel_AssistedFactory_Factory;
import com.zaldemex.knx_home.ui.fragments.home.group_edit_dialog.GroupEditDialogFragment;
import com.zaldemex.knx_home.ui.fragments.home.group_edit_dialog.GroupEditDialogViewModel_AssistedFactory;
import com.zaldemex.knx_home.ui.fragments.home.group_edit_dialog.GroupEditDialogViewModel_AssistedFactory_Factory;
import com.zaldemex.knx_home.ui.fragments.settings.SettingsFragment;
import com.zaldemex.knx_home.ui.fragments.settings.SettingsViewModel_AssistedFactory;
import com.zaldemex.knx_home.ui.fragments.settings.SettingsViewModel_AssistedFactory_Factory;
import com.zaldemex.knx_home.ui.fragments.settings.search_devices_dialog.SearchDevicesDialogFragment;
import com.zaldemex.knx_home.ui.fragments.settings.search_devices_dialog.SearchDevicesDialogViewModel_AssistedFactory;
import com.zaldemex.knx_home.ui.fragments.settings.search_devices_dialog.SearchDevicesDialogViewModel_AssistedFactory_Factory;
import com.zaldemex.knx_home.ui.main.MainActivity;
import com.zaldemex.knx_home.ui.main.MainViewModel_AssistedFactory;
import com.zaldemex.knx_home.ui.main.MainViewModel_AssistedFactory_Factory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MemoizedSentinel;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Singleton-level component: builder() is the only way in, and it requires an
 * ApplicationContextModule; the suppressed warnings cover the raw Provider casts in the ViewModel
 * map and the unchecked casts in both SwitchingProvider.get methods.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerKnxHomeApp_HiltComponents_SingletonC extends KnxHomeApp_HiltComponents.SingletonC {
  // Source of the Application object, which is passed into database and service construction and
  // into every ViewModel factory.
  private final ApplicationContextModule applicationContextModule;

  // Always non-null after build(), which substitutes a default instance when the builder was given
  // none.
  private final DatabaseModule databaseModule;

  // Always non-null after build(), which substitutes a default instance when the builder was given
  // none.
  private final ApiModule apiModule;

  // Holds its own MemoizedSentinel until the first getAppDatabase call, then the single
  // AppDatabase; volatile so the unlocked first read in the getter sees a fully published
  // instance.
  private volatile Object appDatabase = new MemoizedSentinel();

  // Sentinel until getGroupsDao first runs, then the one GroupsDao shared by every view model
  // factory.
  private volatile Object groupsDao = new MemoizedSentinel();

  // Sentinel until getKnxHomeService first runs, then the one service instance shared by the main
  // and settings factories.
  private volatile Object knxHomeService = new MemoizedSentinel();

  // Null until first requested, then a SwitchingProvider with id 0; the unlocked check can create
  // two such providers under a race, which does no harm because both delegate to the memoized
  // getGroupsDao.
  private volatile Provider<GroupsDao> provideGroupsDaoProvider;

  private volatile Provider<KnxHomeService> provideRetrofitServiceProvider;

  // Private, so the only path in is Builder.build(), which has already checked or defaulted every
  // module.
  private DaggerKnxHomeApp_HiltComponents_SingletonC(ApiModule apiModuleParam,
      ApplicationContextModule applicationContextModuleParam,
      DatabaseModule databaseModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    this.databaseModule = databaseModuleParam;
    this.apiModule = apiModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  // Double-checked locking: the unlocked read handles the common case, and only while the field
  // still holds the sentinel does a thread lock on that sentinel, re-read, and create the
  // database. Each field has its own sentinel object, so creating the database does not block
  // creation of the service.
  private AppDatabase getAppDatabase() {
    Object local = appDatabase;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = appDatabase;
        if (local instanceof MemoizedSentinel) {
          local = DatabaseModule_ProvideAppDatabaseFactory.provideAppDatabase(databaseModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule));
          // reentrantCheck stores the new instance, but if a nested call during creation has
          // already stored a different instance, it rejects the result instead of silently keeping
          // two databases.
          appDatabase = DoubleCheck.reentrantCheck(appDatabase, local);
        }
      }
    }
    return (AppDatabase) local;
  }

  // Same locking pattern; building the DAO calls getAppDatabase, so the first DAO request also
  // creates the database, taking the database sentinel's lock while the DAO sentinel's lock is
  // still held.
  private GroupsDao getGroupsDao() {
    Object local = groupsDao;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = groupsDao;
        if (local instanceof MemoizedSentinel) {
          local = DatabaseModule_ProvideGroupsDaoFactory.provideGroupsDao(databaseModule, getAppDatabase());
          groupsDao = DoubleCheck.reentrantCheck(groupsDao, local);
        }
      }
    }
    return (GroupsDao) local;
  }

  // Same locking pattern, but it depends only on the API module and the Application, not on the
  // database, so the service can be created without touching storage.
  private KnxHomeService getKnxHomeService() {
    Object local = knxHomeService;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = knxHomeService;
        if (local instanceof MemoizedSentinel) {
          local = ApiModule_ProvideRetrofitServiceFactory.provideRetrofitService(apiModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule));
          knxHomeService = DoubleCheck.reentrantCheck(knxHomeService, local);
        }
      }
    }
    return (KnxHomeService) local;
  }

  // Empty because the application class has no injected members here; the call still has to exist
  // to satisfy the parent type.
  @Override
  public void injectKnxHomeApp(KnxHomeApp knxHomeApp) {
  }

  // Each call returns a new builder, so every retained-activity scope gets its own
  // ActivityRetainedCImpl with its own lifecycle object.
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder();
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder();
  }

  // Returns a provider rather than the DAO so callers can defer creating the database; each get()
  // goes through getGroupsDao and returns the same memoized instance.
  private Provider<GroupsDao> getGroupsDaoProvider() {
    Provider<GroupsDao> local = provideGroupsDaoProvider;
    if (local == null) {
      local = new SwitchingProvider<>(0);
      provideGroupsDaoProvider = local;
    }
    return local;
  }

  // Same lazy pattern with id 1, so get() yields the one memoized KnxHomeService.
  private Provider<KnxHomeService> getKnxHomeServiceProvider() {
    Provider<KnxHomeService> local = provideRetrofitServiceProvider;
    if (local == null) {
      local = new SwitchingProvider<>(1);
      provideRetrofitServiceProvider = local;
    }
    return local;
  }

  // Collects modules before the component exists; only the application-context module is
  // mandatory.
  public static final class Builder {
    private ApiModule apiModule;

    private ApplicationContextModule applicationContextModule;

    private DatabaseModule databaseModule;

    private Builder() {
    }

    /**
     * Rejects null immediately through checkNotNull instead of letting build() fall back to a
     * default.
     */
    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * Rejects null immediately; this is the one module build() cannot create on its own.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Rejects null immediately; leaving it unset lets build() create a default DatabaseModule.
     */
    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    /**
     * Example: builder().applicationContextModule(m).build() yields a component with new ApiModule
     * and DatabaseModule instances, while builder().build() fails at the checkBuilderRequirement
     * call because the context module is missing.
     */
    public KnxHomeApp_HiltComponents.SingletonC build() {
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      return new DaggerKnxHomeApp_HiltComponents_SingletonC(apiModule, applicationContextModule, databaseModule);
    }
  }

  // Needs no inputs; every build() produces a fresh retained component.
  private final class ActivityRetainedCBuilder implements KnxHomeApp_HiltComponents.ActivityRetainedC.Builder {
    @Override
    public KnxHomeApp_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl();
    }
  }

  // The Service is required by build() and checked for null when set.
  private final class ServiceCBuilder implements KnxHomeApp_HiltComponents.ServiceC.Builder {
    private Service service;

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public KnxHomeApp_HiltComponents.ServiceC build() {
      // Throws if service(...) was never called, so a service component cannot exist without its
      // Service.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(service);
    }
  }

  // Accepts the Service but keeps nothing, because no service-scoped bindings exist in this graph.
  private final class ServiceCImpl extends KnxHomeApp_HiltComponents.ServiceC {
    private ServiceCImpl(Service service) {
    }
  }

  // Outlives individual activity instances within one retained scope; its only state is the
  // memoized lifecycle object.
  private final class ActivityRetainedCImpl extends KnxHomeApp_HiltComponents.ActivityRetainedC {
    /**
     * Sentinel until getLifecycle first runs; after that every caller in this scope shares one
     * lifecycle instance.
     */
    private volatile Object lifecycle = new MemoizedSentinel();

    private ActivityRetainedCImpl() {
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder();
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Casts the Object-typed memo back to ActivityRetainedLifecycle; the stored value comes only
      // from the lifecycle factory in getLifecycle.
      return (ActivityRetainedLifecycle) getLifecycle();
    }

    /**
     * Same double-checked pattern as the singleton getters, scoped to this retained component
     * rather than the whole app.
     */
    private Object getLifecycle() {
      Object local = lifecycle;
      if (local instanceof MemoizedSentinel) {
        synchronized (local) {
          local = lifecycle;
          if (local instanceof MemoizedSentinel) {
            local = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
            lifecycle = DoubleCheck.reentrantCheck(lifecycle, local);
          }
        }
      }
      return (Object) local;
    }

    /**
     * Per-activity component: keeps the Activity for the ViewModel factory and caches one provider
     * per ViewModel assisted factory, eight in all.
     */
    private final class ActivityCImpl extends KnxHomeApp_HiltComponents.ActivityC {
      private final Activity activity;

      /**
       * The eight provider fields below start null and are filled on first use by their getters
       * with a SwitchingProvider whose id selects the matching case in this class's
       * SwitchingProvider.get.
       */
      private volatile Provider<GroupAddressPickerDialogViewModel_AssistedFactory> groupAddressPickerDialogViewModel_AssistedFactoryProvider;

      private volatile Provider<GroupEditDatapointDialogViewModel_AssistedFactory> groupEditDatapointDialogViewModel_AssistedFactoryProvider;

      private volatile Provider<GroupEditDialogViewModel_AssistedFactory> groupEditDialogViewModel_AssistedFactoryProvider;

      private volatile Provider<GroupViewModel_AssistedFactory> groupViewModel_AssistedFactoryProvider;

      private volatile Provider<HomeViewModel_AssistedFactory> homeViewModel_AssistedFactoryProvider;

      private volatile Provider<MainViewModel_AssistedFactory> mainViewModel_AssistedFactoryProvider;

      private volatile Provider<SearchDevicesDialogViewModel_AssistedFactory> searchDevicesDialogViewModel_AssistedFactoryProvider;

      private volatile Provider<SettingsViewModel_AssistedFactory> settingsViewModel_AssistedFactoryProvider;

      private ActivityCImpl(Activity activity) {
        this.activity = activity;
      }

      /**
       * Empty because MainActivity has no injected members here.
       */
      @Override
      public void injectMainActivity(MainActivity activity) {
      }

      /**
       * A new builder per call, so each fragment gets its own FragmentCImpl bound to this activity
       * component.
       */
      @Override
      public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentCBuilder();
      }

      @Override
      public ViewComponentBuilder viewComponentBuilder() {
        return new ViewCBuilder();
      }

      /**
       * Wraps a single factory in a set; each call builds a new factory object, though the
       * providers inside it are the cached ones.
       */
      @Override
      public Set<ViewModelProvider.Factory> getActivityViewModelFactory() {
        return Collections.singleton(getProvideFactory());
      }

      private ViewModelProvider.Factory getProvideFactory() {
        // Combines the Activity, the Application taken from the outer component's context module,
        // and the name-to-provider map.
        return ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory.provideFactory(activity, ApplicationContextModule_ProvideApplicationFactory.provideApplication(DaggerKnxHomeApp_HiltComponents_SingletonC.this.applicationContextModule), getMapOfStringAndProviderOfViewModelAssistedFactoryOf());
      }

      /**
       * Builds an eight-entry map keyed by each ViewModel's fully qualified class name; the raw
       * Provider casts are needed because the value type is a wildcard-bounded provider. The map
       * is rebuilt on every call, but the provider objects inside it are cached in the fields
       * above.
       */
      private Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> getMapOfStringAndProviderOfViewModelAssistedFactoryOf(
          ) {
        return MapBuilder.<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>>newMapBuilder(8).put("com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog.ga_picker.GroupAddressPickerDialogViewModel", ((Provider) (getGroupAddressPickerDialogViewModel_AssistedFactoryProvider()))).put("com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog.GroupEditDatapointDialogViewModel", ((Provider) (getGroupEditDatapointDialogViewModel_AssistedFactoryProvider()))).put("com.zaldemex.knx_home.ui.fragments.home.group_edit_dialog.GroupEditDialogViewModel", ((Provider) (getGroupEditDialogViewModel_AssistedFactoryProvider()))).put("com.zaldemex.knx_home.ui.fragments.home.group.GroupViewModel", ((Provider) (getGroupViewModel_AssistedFactoryProvider()))).put("com.zaldemex.knx_home.ui.fragments.home.HomeViewModel", ((Provider) (getHomeViewModel_AssistedFactoryProvider()))).put("com.zaldemex.knx_home.ui.main.MainViewModel", ((Provider) (getMainViewModel_AssistedFactoryProvider()))).put("com.zaldemex.knx_home.ui.fragments.settings.search_devices_dialog.SearchDevicesDialogViewModel", ((Provider) (getSearchDevicesDialogViewModel_AssistedFactoryProvider()))).put("com.zaldemex.knx_home.ui.fragments.settings.SettingsViewModel", ((Provider) (getSettingsViewModel_AssistedFactoryProvider()))).build();
      }

      /**
       * Lazily caches a SwitchingProvider with id 0; the ids 0 to 7 used by these eight getters
       * must stay in step with the cases in SwitchingProvider.get, or a provider would return the
       * wrong factory type.
       */
      private Provider<GroupAddressPickerDialogViewModel_AssistedFactory> getGroupAddressPickerDialogViewModel_AssistedFactoryProvider(
          ) {
        Provider<GroupAddressPickerDialogViewModel_AssistedFactory> local = groupAddressPickerDialogViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(0);
          groupAddressPickerDialogViewModel_AssistedFactoryProvider = local;
        }
        return local;
      }

      private Provider<GroupEditDatapointDialogViewModel_AssistedFactory> getGroupEditDatapointDialogViewModel_AssistedFactoryProvider(
          ) {
        Provider<GroupEditDatapointDialogViewModel_AssistedFactory> local = groupEditDatapointDialogViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(1);
          groupEditDatapointDialogViewModel_AssistedFactoryProvider = local;
        }
        return local;
      }

      private Provider<GroupEditDialogViewModel_AssistedFactory> getGroupEditDialogViewModel_AssistedFactoryProvider(
          ) {
        Provider<GroupEditDialogViewModel_AssistedFactory> local = groupEditDialogViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(2);
          groupEditDialogViewModel_AssistedFactoryProvider = local;
        }
        return local;
      }

      private Provider<GroupViewModel_AssistedFactory> getGroupViewModel_AssistedFactoryProvider(
          ) {
        Provider<GroupViewModel_AssistedFactory> local = groupViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(3);
          groupViewModel_AssistedFactoryProvider = local;
        }
        return local;
      }

      private Provider<HomeViewModel_AssistedFactory> getHomeViewModel_AssistedFactoryProvider(
          ) {
        Provider<HomeViewModel_AssistedFactory> local = homeViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(4);
          homeViewModel_AssistedFactoryProvider = local;
        }
        return local;
      }

      /**
       * Id 5 maps to getMainViewModel_AssistedFactory in the switch.
       */
      private Provider<MainViewModel_AssistedFactory> getMainViewModel_AssistedFactoryProvider(
          ) {
        Provider<MainViewModel_AssistedFactory> local = mainViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(5);
          mainViewModel_AssistedFactoryProvider = local;
        }
        return local;
      }

      private Provider<SearchDevicesDialogViewModel_AssistedFactory> getSearchDevicesDialogViewModel_AssistedFactoryProvider(
          ) {
        Provider<SearchDevicesDialogViewModel_AssistedFactory> local = searchDevicesDialogViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(6);
          searchDevicesDialogViewModel_AssistedFactoryProvider = local;
        }
        return local;
      }

      /**
       * Id 7 is the highest case the switch handles; any new entry needs a matching case or get()
       * throws AssertionError.
       */
      private Provider<SettingsViewModel_AssistedFactory> getSettingsViewModel_AssistedFactoryProvider(
          ) {
        Provider<SettingsViewModel_AssistedFactory> local = settingsViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(7);
          settingsViewModel_AssistedFactoryProvider = local;
        }
        return local;
      }

      /**
       * Creates a new assisted factory on every call, handing it the singleton's DAO provider so
       * the database is not opened until the factory actually asks for the DAO.
       */
      private GroupAddressPickerDialogViewModel_AssistedFactory getGroupAddressPickerDialogViewModel_AssistedFactory(
          ) {
        return GroupAddressPickerDialogViewModel_AssistedFactory_Factory.newInstance(DaggerKnxHomeApp_HiltComponents_SingletonC.this.getGroupsDaoProvider());
      }

      private GroupEditDatapointDialogViewModel_AssistedFactory getGroupEditDatapointDialogViewModel_AssistedFactory(
          ) {
        return GroupEditDatapointDialogViewModel_AssistedFactory_Factory.newInstance(DaggerKnxHomeApp_HiltComponents_SingletonC.this.getGroupsDaoProvider());
      }

      private GroupEditDialogViewModel_AssistedFactory getGroupEditDialogViewModel_AssistedFactory(
          ) {
        return GroupEditDialogViewModel_AssistedFactory_Factory.newInstance(DaggerKnxHomeApp_HiltComponents_SingletonC.this.getGroupsDaoProvider());
      }

      private GroupViewModel_AssistedFactory getGroupViewModel_AssistedFactory() {
        return GroupViewModel_AssistedFactory_Factory.newInstance(DaggerKnxHomeApp_HiltComponents_SingletonC.this.getGroupsDaoProvider());
      }

      private HomeViewModel_AssistedFactory getHomeViewModel_AssistedFactory() {
        return HomeViewModel_AssistedFactory_Factory.newInstance(DaggerKnxHomeApp_HiltComponents_SingletonC.this.getGroupsDaoProvider());
      }

      private MainViewModel_AssistedFactory getMainViewModel_AssistedFactory() {
        // The only factories given two providers are this one and the settings factory, which also
        // receive the shared service provider, so both reach the same KnxHomeService instance.
        return MainViewModel_AssistedFactory_Factory.newInstance(DaggerKnxHomeApp_HiltComponents_SingletonC.this.getGroupsDaoProvider(), DaggerKnxHomeApp_HiltComponents_SingletonC.this.getKnxHomeServiceProvider());
      }

      private SearchDevicesDialogViewModel_AssistedFactory getSearchDevicesDialogViewModel_AssistedFactory(
          ) {
        return SearchDevicesDialogViewModel_AssistedFactory_Factory.newInstance(DaggerKnxHomeApp_HiltComponents_SingletonC.this.getGroupsDaoProvider());
      }

      private SettingsViewModel_AssistedFactory getSettingsViewModel_AssistedFactory() {
        // Gets the same DAO provider and service provider as the main factory, so settings and
        // main share one service instance.
        return SettingsViewModel_AssistedFactory_Factory.newInstance(DaggerKnxHomeApp_HiltComponents_SingletonC.this.getGroupsDaoProvider(), DaggerKnxHomeApp_HiltComponents_SingletonC.this.getKnxHomeServiceProvider());
      }

      /**
       * Accepts the View but keeps nothing; no view-scoped bindings exist.
       */
      private final class ViewCImpl extends KnxHomeApp_HiltComponents.ViewC {
        private ViewCImpl(View view) {
        }
      }

      /**
       * Per-fragment component: keeps the Fragment and reuses the parent activity's map, so
       * fragments and their activity share the same cached providers.
       */
      private final class FragmentCImpl extends KnxHomeApp_HiltComponents.FragmentC {
        private final Fragment fragment;

        private FragmentCImpl(Fragment fragment) {
          this.fragment = fragment;
        }

        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
          return new ViewWithFragmentCBuilder();
        }

        @Override
        public Set<ViewModelProvider.Factory> getFragmentViewModelFactory() {
          // Same single-factory set as at activity level, but keyed to the fragment; a new factory
          // is made on every call.
          return Collections.singleton(getProvideFactory());
        }

        /**
         * This and the following inject methods are empty because none of these fragments has
         * injected members here.
         */
        @Override
        public void injectHomeFragment(HomeFragment fragment) {
        }

        @Override
        public void injectGroupAddressPickerDialogFragment(GroupAddressPickerDialogFragment fragment) {
        }

        @Override
        public void injectGroupEditDatapointDialogFragment(GroupEditDatapointDialogFragment fragment) {
        }

        @Override
        public void injectGroupEditDialogFragment(GroupEditDialogFragment fragment) {
        }

        @Override
        public void injectGroupFragment(GroupFragment fragment) {
        }

        @Override
        public void injectSearchDevicesDialogFragment(SearchDevicesDialogFragment fragment) {
        }

        @Override
        public void injectSettingsFragment(SettingsFragment fragment) {
        }

        private ViewModelProvider.Factory getProvideFactory() {
          // Uses ActivityCImpl.this to reach the enclosing activity component's map, so a fragment
          // component only works inside the activity component that built it.
          return ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory.provideFactory(fragment, ApplicationContextModule_ProvideApplicationFactory.provideApplication(DaggerKnxHomeApp_HiltComponents_SingletonC.this.applicationContextModule), ActivityCImpl.this.getMapOfStringAndProviderOfViewModelAssistedFactoryOf());
        }

        /**
         * Accepts the View but keeps nothing; no bindings exist for views inside fragments.
         */
        private final class ViewWithFragmentCImpl extends KnxHomeApp_HiltComponents.ViewWithFragmentC {
          private ViewWithFragmentCImpl(View view) {
          }
        }

        private final class ViewWithFragmentCBuilder implements KnxHomeApp_HiltComponents.ViewWithFragmentC.Builder {
          private View view;

          @Override
          public ViewWithFragmentCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
          }

          @Override
          public KnxHomeApp_HiltComponents.ViewWithFragmentC build() {
            // Throws if view(...) was never called.
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentCImpl(view);
          }
        }
      }

      /**
       * Builds view components outside fragments; the View is required.
       */
      private final class ViewCBuilder implements KnxHomeApp_HiltComponents.ViewC.Builder {
        private View view;

        @Override
        public ViewCBuilder view(View view) {
          this.view = Preconditions.checkNotNull(view);
          return this;
        }

        @Override
        public KnxHomeApp_HiltComponents.ViewC build() {
          // Throws if view(...) was never called.
          Preconditions.checkBuilderRequirement(view, View.class);
          return new ViewCImpl(view);
        }
      }

      /**
       * The Fragment is required and checked for null when set.
       */
      private final class FragmentCBuilder implements KnxHomeApp_HiltComponents.FragmentC.Builder {
        private Fragment fragment;

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
          this.fragment = Preconditions.checkNotNull(fragment);
          return this;
        }

        @Override
        public KnxHomeApp_HiltComponents.FragmentC build() {
          // Throws if fragment(...) was never called, so every FragmentCImpl has a Fragment for
          // its ViewModel factory.
          Preconditions.checkBuilderRequirement(fragment, Fragment.class);
          return new FragmentCImpl(fragment);
        }
      }

      /**
       * One class serves all eight ViewModel factory providers, with the id choosing the branch;
       * get() calls an uncached getter, so each call returns a new assisted factory.
       */
      private final class SwitchingProvider<T> implements Provider<T> {
        private final int id;

        SwitchingProvider(int id) {
          this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
          switch (id) {
            case 0: // com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog.ga_picker.GroupAddressPickerDialogViewModel_AssistedFactory 
            return (T) getGroupAddressPickerDialogViewModel_AssistedFactory();

            case 1: // com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog.GroupEditDatapointDialogViewModel_AssistedFactory 
            return (T) getGroupEditDatapointDialogViewModel_AssistedFactory();

            case 2: // com.zaldemex.knx_home.ui.fragments.home.group_edit_dialog.GroupEditDialogViewModel_AssistedFactory 
            return (T) getGroupEditDialogViewModel_AssistedFactory();

            case 3: // com.zaldemex.knx_home.ui.fragments.home.group.GroupViewModel_AssistedFactory 
            return (T) getGroupViewModel_AssistedFactory();

            case 4: // com.zaldemex.knx_home.ui.fragments.home.HomeViewModel_AssistedFactory 
            return (T) getHomeViewModel_AssistedFactory();

            case 5: // com.zaldemex.knx_home.ui.main.MainViewModel_AssistedFactory 
            return (T) getMainViewModel_AssistedFactory();

            case 6: // com.zaldemex.knx_home.ui.fragments.settings.search_devices_dialog.SearchDevicesDialogViewModel_AssistedFactory 
            return (T) getSearchDevicesDialogViewModel_AssistedFactory();

            case 7: // com.zaldemex.knx_home.ui.fragments.settings.SettingsViewModel_AssistedFactory 
            return (T) getSettingsViewModel_AssistedFactory();

            // Only reached for ids outside 0 to 7, which the getters above never pass.
            default: throw new AssertionError(id);
          }
        }
      }
    }

    /**
     * The Activity is required and checked for null when set.
     */
    private final class ActivityCBuilder implements KnxHomeApp_HiltComponents.ActivityC.Builder {
      private Activity activity;

      @Override
      public ActivityCBuilder activity(Activity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public KnxHomeApp_HiltComponents.ActivityC build() {
        // Throws if activity(...) was never called.
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityCImpl(activity);
      }
    }
  }

  // One class serves both singleton providers: id 0 returns the DAO and id 1 the service, each
  // through a memoized getter, so repeated get() calls return the same instance.
  private final class SwitchingProvider<T> implements Provider<T> {
    private final int id;

    SwitchingProvider(int id) {
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      switch (id) {
        case 0: // com.zaldemex.knx_home.data.local.dao.GroupsDao 
        return (T) getGroupsDao();

        case 1: // com.zaldemex.knx_home.data.remote.api.KnxHomeService 
        return (T) getKnxHomeService();

        // Only reached for ids other than 0 and 1, which getGroupsDaoProvider and
        // getKnxHomeServiceProvider never pass.
        default: throw new AssertionError(id);
      }
    }
  }
}
