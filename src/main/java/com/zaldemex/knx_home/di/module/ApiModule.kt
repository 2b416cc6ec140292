/*
 * Gives the app one KnxHomeService built by Retrofit, with JSON bodies converted by Gson.
 */
package com.zaldemex.knx_home.di.module

import android.app.Application
import androidx.preference.PreferenceManager
import com.zaldemex.knx_home.data.remote.api.KnxHomeService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
class ApiModule {

    /**
     * The base URL is read from the default preferences key knxhome_api_url when this singleton is
     * first built, with KNXHOME_API_URL as the fallback.
     */
    @Singleton
    @Provides
    fun provideRetrofitService(application: Application): KnxHomeService = Retrofit.Builder()
        .baseUrl(PreferenceManager.getDefaultSharedPreferences(application)
            .getString("knxhome_api_url", KnxHomeService.KNXHOME_API_URL)!!)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(KnxHomeService::class.java)
}
