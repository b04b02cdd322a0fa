// Stand-in for the App Indexing API (play-services-appindexing): a client that is never connected.
package com.google.android.gms.appindexing;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * The App Indexing API for {@code GoogleApiClient.Builder.addApi}. {@code build()} makes the
 * client below, which would bind to a Play services action that nothing serves here; the app
 * builds the GoogleApiClient and never connects it.
 */
public final class AppIndex {

    private static final Api.ClientKey<AppIndexClient> CLIENT_KEY = new Api.ClientKey<>();

    public static final Api<Api.ApiOptions.NoOptions> APP_INDEX_API = new Api<>("AppIndex.APP_INDEX_API",
            new Api.AbstractClientBuilder<AppIndexClient, Api.ApiOptions.NoOptions>() {
                @Override
                public AppIndexClient buildClient(Context context, Looper looper, ClientSettings settings,
                        Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks,
                        GoogleApiClient.OnConnectionFailedListener failedListener) {
                    return new AppIndexClient(context, looper, settings, callbacks, failedListener);
                }
            }, CLIENT_KEY);

    private AppIndex() {
    }

    /** The Play services client for the App Indexing service. */
    private static final class AppIndexClient extends GmsClient<IInterface> {

        AppIndexClient(Context context, Looper looper, ClientSettings settings,
                GoogleApiClient.ConnectionCallbacks callbacks,
                GoogleApiClient.OnConnectionFailedListener failedListener) {
            super(context, looper, 0, settings, callbacks, failedListener);
        }

        @Override
        protected String getStartServiceAction() {
            return "com.google.android.gms.appindexing.service.START";
        }

        @Override
        protected String getServiceDescriptor() {
            return "com.google.android.gms.appindexing.internal.IAppIndexingService";
        }

        @Override
        protected IInterface createServiceInterface(final IBinder binder) {
            return new IInterface() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
