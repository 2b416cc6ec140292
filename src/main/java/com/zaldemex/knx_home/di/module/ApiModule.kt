package com.zaldemex.knx_home.di.module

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

    @Singleton
    @Provides
    fun provideRetrofitService(): KnxHomeService = Retrofit.Builder()
        .baseUrl(KnxHomeService.KNXHOME_API_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(KnxHomeService::class.java)
}
