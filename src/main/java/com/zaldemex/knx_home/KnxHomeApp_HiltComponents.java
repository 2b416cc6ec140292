/*
 * Declares the app's dependency-injection component tree: one singleton root and six
 * subcomponents, linked parent to child by builder modules. SingletonC creates ActivityRetainedC
 * and ServiceC, ActivityRetainedC creates ActivityC, ActivityC creates FragmentC and ViewC, and
 * FragmentC creates ViewWithFragmentC. Each child sees every binding of its ancestors. The
 * components also implement the injector and entry-point interfaces through which the app,
 * activities and fragments get their fields filled and reach child builders.
 */
package com.zaldemex.knx_home;

import androidx.hilt.lifecycle.ViewModelFactoryModules;

import com.zaldemex.knx_home.di.module.ApiModule;
import com.zaldemex.knx_home.di.module.DatabaseModule;
import com.zaldemex.knx_home.ui.fragments.home.HomeFragment_GeneratedInjector;
import com.zaldemex.knx_home.ui.fragments.home.HomeViewModel_HiltModule;
import com.zaldemex.knx_home.ui.fragments.home.group.GroupFragment_GeneratedInjector;
import com.zaldemex.knx_home.ui.fragments.home.group.GroupViewModel_HiltModule;
import com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog.GroupEditDatapointDialogFragment_GeneratedInjector;
import com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog.GroupEditDatapointDialogViewModel_HiltModule;
import com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog.ga_picker.GroupAddressPickerDialogFragment_GeneratedInjector;
import com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog.ga_picker.GroupAddressPickerDialogViewModel_HiltModule;
import com.zaldemex.knx_home.ui.fragments.home.group_edit_dialog.GroupEditDialogFragment_GeneratedInjector;
import com.zaldemex.knx_home.ui.fragments.home.group_edit_dialog.GroupEditDialogViewModel_HiltModule;
import com.zaldemex.knx_home.ui.fragments.settings.SettingsFragment_GeneratedInjector;
import com.zaldemex.knx_home.ui.fragments.settings.SettingsViewModel_HiltModule;
import com.zaldemex.knx_home.ui.fragments.settings.search_devices_dialog.SearchDevicesDialogFragment_GeneratedInjector;
import com.zaldemex.knx_home.ui.fragments.settings.search_devices_dialog.SearchDevicesDialogViewModel_HiltModule;
import com.zaldemex.knx_home.ui.main.MainActivity_GeneratedInjector;
import com.zaldemex.knx_home.ui.main.MainViewModel_HiltModule;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Serves only as a namespace for the nested components and modules, and the private constructor
 * stops it from being instantiated.
 */
public final class KnxHomeApp_HiltComponents {
   private KnxHomeApp_HiltComponents() {
   }

   /**
    * Its builder comes only from FragmentC, so views built here can reach fragment, activity,
    * retained and singleton bindings.
    */
   @Subcomponent
   public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
      @Subcomponent.Builder
      interface Builder extends ViewWithFragmentComponentBuilder {
      }
   }

   /**
    * Hangs under ActivityC, not FragmentC, so these views get activity bindings but none from a
    * fragment.
    */
   @Subcomponent
   public abstract static class ViewC implements ViewComponent, GeneratedComponent {
      @Subcomponent.Builder
      interface Builder extends ViewComponentBuilder {
      }
   }

   /**
    * Is a direct child of SingletonC, so services get singleton bindings only, never activity or
    * view-model ones.
    */
   @Subcomponent
   public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
      @Subcomponent.Builder
      interface Builder extends ServiceComponentBuilder {
      }
   }

   /**
    * Implements the seven fragment injector interfaces, one per fragment or dialog fragment, so a
    * new fragment that needs injection must add its injector here. Its modules supply the default
    * view-model factory for fragments and the builder for ViewWithFragmentC.
    */
   @Subcomponent(
      modules = {DefaultViewModelFactories.FragmentModule.class, KnxHomeApp_HiltComponents.ViewWithFragmentCBuilderModule.class, ViewModelFactoryModules.FragmentModule.class}
   )
   public abstract static class FragmentC implements HomeFragment_GeneratedInjector, GroupFragment_GeneratedInjector, GroupEditDatapointDialogFragment_GeneratedInjector, GroupAddressPickerDialogFragment_GeneratedInjector, GroupEditDialogFragment_GeneratedInjector, SettingsFragment_GeneratedInjector, SearchDevicesDialogFragment_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
      @Subcomponent.Builder
      interface Builder extends FragmentComponentBuilder {
      }
   }

   @Component(
      modules = {ApiModule.class, ApplicationContextModule.class, DatabaseModule.class, KnxHomeApp_HiltComponents.ActivityRetainedCBuilderModule.class, KnxHomeApp_HiltComponents.ServiceCBuilderModule.class}
   )
   @Singleton
   public abstract static class SingletonC implements KnxHomeApp_GeneratedInjector, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
   }

   /**
    * All eight view-model Hilt modules are installed here, so view-model dependencies resolve at
    * this retained level rather than in ActivityC, which gets its builder from
    * ActivityCBuilderModule.
    */
   @Subcomponent(
      modules = {GroupAddressPickerDialogViewModel_HiltModule.class, GroupEditDatapointDialogViewModel_HiltModule.class, GroupEditDialogViewModel_HiltModule.class, GroupViewModel_HiltModule.class, HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class, HomeViewModel_HiltModule.class, KnxHomeApp_HiltComponents.ActivityCBuilderModule.class, MainViewModel_HiltModule.class, SearchDevicesDialogViewModel_HiltModule.class, SettingsViewModel_HiltModule.class}
   )
   public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
      @Subcomponent.Builder
      interface Builder extends ActivityRetainedComponentBuilder {
      }
   }

   /**
    * Injects MainActivity and creates both FragmentC and ViewC. The entry-point interfaces let the
    * fragment and view component managers fetch those builders from the activity's component.
    */
   @Subcomponent(
      modules = {DefaultViewModelFactories.ActivityModule.class, HiltWrapper_ActivityModule.class, KnxHomeApp_HiltComponents.FragmentCBuilderModule.class, KnxHomeApp_HiltComponents.ViewCBuilderModule.class, ViewModelFactoryModules.ActivityModule.class}
   )
   public abstract static class ActivityC implements MainActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
      @Subcomponent.Builder
      interface Builder extends ActivityComponentBuilder {
      }
   }

   @Module(
      subcomponents = {KnxHomeApp_HiltComponents.ViewWithFragmentC.class}
   )
   interface ViewWithFragmentCBuilderModule {
      @Binds
      ViewWithFragmentComponentBuilder bind(KnxHomeApp_HiltComponents.ViewWithFragmentC.Builder builder);
   }

   /**
    * Is installed by ActivityC.
    */
   @Module(
      subcomponents = {KnxHomeApp_HiltComponents.ViewC.class}
   )
   interface ViewCBuilderModule {
      @Binds
      ViewComponentBuilder bind(KnxHomeApp_HiltComponents.ViewC.Builder builder);
   }

   /**
    * Is installed by SingletonC alongside ActivityRetainedCBuilderModule.
    */
   @Module(
      subcomponents = {KnxHomeApp_HiltComponents.ServiceC.class}
   )
   interface ServiceCBuilderModule {
      @Binds
      ServiceComponentBuilder bind(KnxHomeApp_HiltComponents.ServiceC.Builder builder);
   }

   /**
    * Is installed by ActivityC, which makes fragments children of an activity component.
    */
   @Module(
      subcomponents = {KnxHomeApp_HiltComponents.FragmentC.class}
   )
   interface FragmentCBuilderModule {
      @Binds
      FragmentComponentBuilder bind(KnxHomeApp_HiltComponents.FragmentC.Builder builder);
   }

   /**
    * Is installed by SingletonC, the only component that can create ActivityRetainedC.
    */
   @Module(
      subcomponents = {KnxHomeApp_HiltComponents.ActivityRetainedC.class}
   )
   interface ActivityRetainedCBuilderModule {
      @Binds
      ActivityRetainedComponentBuilder bind(KnxHomeApp_HiltComponents.ActivityRetainedC.Builder builder);
   }

   @Module(
      subcomponents = {KnxHomeApp_HiltComponents.ActivityC.class}
   )
   interface ActivityCBuilderModule {
      // Is installed by ActivityRetainedC, which makes ActivityC its child.
      @Binds
      ActivityComponentBuilder bind(KnxHomeApp_HiltComponents.ActivityC.Builder builder);
   }
}
