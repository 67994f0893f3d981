/*
 * Supplies an in-app messaging blocking stub whose calls carry identifying headers.
 * providesApiKeyHeaders reads the API key from the FirebaseApp's options and the package name from
 * its context. It also adds a lowercase hex SHA-1 of the app's first signing certificate when one
 * can be computed. providesInAppMessagingSdkServingStub takes a channel and those headers and
 * returns a stub whose every call sends them. The headers are built once, so a stub made from them
 * keeps sending the same values.
 */
package com.google.firebase.inappmessaging.internal.injection.modules;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.google.common.io.BaseEncoding;
import com.google.firebase.FirebaseApp;

import io.grpc.Channel;
import io.grpc.ClientInterceptors;
import io.grpc.Metadata;
import io.grpc.stub.MetadataUtils;

import com.google.internal.firebase.inappmessaging.v1.sdkserving.InAppMessagingSdkServingGrpc;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.InAppMessagingSdkServingGrpc.InAppMessagingSdkServingBlockingStub;

// Builds the request headers and the stub that sends them.

public class GrpcClientModule {

    /**
     * Source of the API key, the package name and the PackageManager when providesApiKeyHeaders
     * runs.
     */
    private final FirebaseApp firebaseApp;


    public GrpcClientModule(FirebaseApp firebaseApp) {
        this.firebaseApp = firebaseApp;
    }

    // get app signature
    public static String getSignature(PackageManager packageManager, String packageName) {
        try {
            // GET_SIGNATURES asks the PackageManager to fill in packageInfo.signatures.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Each missing piece yields null, and providesApiKeyHeaders() then leaves out the certificate header.
            if (packageInfo == null
                    || packageInfo.signatures == null
                    || packageInfo.signatures.length == 0
                    || packageInfo.signatures[0] == null) {
                return null;
            }
            // Only the first signature is hashed, even when the package lists several.
            return signatureDigest(packageInfo.signatures[0]);
        } catch (PackageManager.NameNotFoundException e) {
            // The package is not installed under this name, so there is no certificate header.
            return null;
        }
    }

    // SHA-1 digest of the signing certificate, encoded as a string
    private static String signatureDigest(Signature sig) {
        final byte[] rawCert = sig.toByteArray();
        final byte[] hashBytes;
        try {
            // SHA-1 always produces 20 bytes, which encode below to 40 hex characters.
            hashBytes = MessageDigest.getInstance("SHA1").digest(rawCert);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        return BaseEncoding.base16().lowerCase().encode(hashBytes);
    }

    // create request headers
    public Metadata providesApiKeyHeaders() {
        // These three header names go in as plain ASCII values, not binary metadata.
        Metadata.Key<String> apiFirebaseKey = Metadata.Key.of("X-Goog-Api-Key", Metadata.ASCII_STRING_MARSHALLER);
        Metadata.Key<String> apiAndroidKey = Metadata.Key.of("X-Android-Package", Metadata.ASCII_STRING_MARSHALLER);
        Metadata.Key<String> signatureKey = Metadata.Key.of("X-Android-Cert", Metadata.ASCII_STRING_MARSHALLER);

        Metadata headers = new Metadata();
        final String packageName = firebaseApp.getApplicationContext().getPackageName();

        headers.put(apiFirebaseKey, firebaseApp.getOptions().getApiKey());
        headers.put(apiAndroidKey, packageName);

        final String signature = getSignature(firebaseApp.getApplicationContext().getPackageManager(), packageName);
        // The certificate header is sent only when a digest could be computed.
        if (signature != null) {
            headers.put(signatureKey, signature);
        }
        return headers;
    }


    // intercept channel with headers
    public InAppMessagingSdkServingBlockingStub providesInAppMessagingSdkServingStub(Channel channel, Metadata headers) {
        // The headers are wrapped by MetadataUtils.newAttachHeadersInterceptor and applied to the channel, and the returned stub is
        // built on that wrapped channel.
        return InAppMessagingSdkServingGrpc.newBlockingStub(ClientInterceptors.intercept(channel, MetadataUtils.newAttachHeadersInterceptor(headers)));
    }

}
