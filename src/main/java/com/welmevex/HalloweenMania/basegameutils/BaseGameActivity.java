/*
 * Wraps a Cocos2dx activity around one Play games client, which it builds in onCreate and
 * registers itself with as both connection and failure listener. Sign-in starts when the game
 * calls beginUserInitiatedSignIn. A connection calls onSignInSucceeded. A failure either launches
 * the player's resolution, whose result returns through onActivityResult under RC_SIGN_IN and then
 * reconnects, or calls onSignInFailed. Subclasses supply both callbacks.
 */
package com.welmevex.HalloweenMania.basegameutils;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity base with a Play games client. Sign-in begins only when the game asks for it
 * (beginUserInitiatedSignIn); its outcome reaches onSignInSucceeded or onSignInFailed.
 */
public abstract class BaseGameActivity extends Cocos2dxActivity implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {
	static final int RC_SIGN_IN = 9001;

	private GoogleApiClient mGoogleApiClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built after super.onCreate; every other method here dereferences it. Passing this twice
		// makes the activity both the connection callback and the failure listener.
		mGoogleApiClient = new GoogleApiClient.Builder(this, this, this).build();
	}

	public GoogleApiClient getApiClient() {
		return mGoogleApiClient;
	}

	public boolean isSignedIn() {
		return mGoogleApiClient.isConnected();
	}

	public void beginUserInitiatedSignIn() {
		mGoogleApiClient.connect();
	}

	public void signOut() {
		mGoogleApiClient.disconnect();
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();

	@Override
	public void onConnected(Bundle connectionHint) {
		onSignInSucceeded();
	}

	@Override
	public void onConnectionSuspended(int cause) {
		// A suspended connection is reconnected at once, so a later onConnected reports sign-in
		// success again.
		mGoogleApiClient.connect();
	}

	/** A failure that the player can resolve starts its resolution; any other fails the sign-in. */
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		if (result.hasResolution()) {
			try {
				result.startResolutionForResult(this, RC_SIGN_IN);
				return;
			} catch (IntentSender.SendIntentException e) {
			}
		}
		onSignInFailed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RC_SIGN_IN) {
			if (resultCode == RESULT_OK) {
				mGoogleApiClient.connect();
			} else {
				onSignInFailed();
			}
		}
	}
}
