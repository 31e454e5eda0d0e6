/*
 * Supplies one fixed set of proxy objects behind the IProxyAdCollection interface: SDK init,
 * account, splash, reward, game video, track video, and a reward-style variant for each of the two
 * video kinds. The objects live in a single enum constant, so they are built together the first
 * time any getter reads it and then reused. The banner, native and track picture getters return
 * null, so callers of those must handle null.
 */
package com.evrimex.dev.ad;

import com.evrimex.dev.ad.proxy.IBannerAd;
import com.evrimex.dev.ad.proxy.IGameRewardAd;
import com.evrimex.dev.ad.proxy.IGameVideo2R;
import com.evrimex.dev.ad.proxy.IGameVideoAd;
import com.evrimex.dev.ad.proxy.INativeBannerAd;
import com.evrimex.dev.ad.proxy.INativePictureAd;
import com.evrimex.dev.ad.proxy.INativeVideoAd;
import com.evrimex.dev.ad.proxy.ISplashAd;
import com.evrimex.dev.ad.proxy.ITrackPictureAd;
import com.evrimex.dev.ad.proxy.ITrackVideo2R;
import com.evrimex.dev.ad.proxy.ITrackVideoAd;
import com.evrimex.dev.ad.proxy.nor.IAccount;
import com.evrimex.dev.ad.proxy.nor.IFormProxy;
import com.evrimex.dev.ad.proxy.nor.IProxyAdCollection;
import com.evrimex.dev.ad.sdk.ProxyAccount;
import com.evrimex.dev.ad.sdk.ProxyAdSdk;
import com.evrimex.dev.ad.sdk.ProxyGameRewardAd;
import com.evrimex.dev.ad.sdk.ProxyGameVideo2R;
import com.evrimex.dev.ad.sdk.ProxyGameVideoAd;
import com.evrimex.dev.ad.sdk.ProxySplash;
import com.evrimex.dev.ad.sdk.ProxyTrackVideo2R;
import com.evrimex.dev.ad.sdk.ProxyTrackVideoAd;

public class ProxyAdCollection implements IProxyAdCollection{

	private ProxyAdCollection() {

	}

	private static ProxyAdCollection instance;

	/**
	 * Creates the one collection lazily. Its getters all read the enum holder, so the instance
	 * carries no state of its own.
	 */
	public static ProxyAdCollection getInstance() {
		if (instance == null) {
			instance = new ProxyAdCollection();
		}
		return instance;
	}

	/**
	 * A single-constant enum. JVM class initialization builds all eight proxies once, on first
	 * access to PROXYADHOLDER, and the final fields keep them fixed after that.
	 */
	private enum ProxyAdHolder {
		PROXYADHOLDER(
				new ProxyAdSdk(),
				new ProxyAccount(),
				new ProxySplash(),
				new ProxyGameRewardAd(),
				new ProxyGameVideoAd(),
				new ProxyGameVideo2R(),
				new ProxyTrackVideoAd(),
				new ProxyTrackVideo2R());

		public final IFormProxy mFormProxy;
		public final IAccount mAccount;
		public final ISplashAd mSplashAd;
		public final IGameRewardAd mRewardAd;
		public final IGameVideoAd mGameAd;
		public final IGameVideo2R mGame2R;
		public final ITrackVideoAd mTrackAd;
		public final ITrackVideo2R mTrack2R;

		/**
		 * Argument order must match the construction in PROXYADHOLDER: init proxy and account,
		 * then splash, reward, game video and its variant, then track video and its variant.
		 */
		ProxyAdHolder(
				IFormProxy formProxy,
				IAccount account,
				ISplashAd splashProxyAd,
				IGameRewardAd gameRewardAd,
				IGameVideoAd gameVideoAd,
				IGameVideo2R gameVideo2R,
				ITrackVideoAd trackVideoAd,
				ITrackVideo2R trackVideo2R){

			mFormProxy = formProxy;
            mAccount = account;
			mSplashAd = splashProxyAd;
			mRewardAd = gameRewardAd;
			mGameAd = gameVideoAd;
			mGame2R = gameVideo2R;
			mTrackAd = trackVideoAd;
			mTrack2R = trackVideo2R;
		}
	}

	/**
	 * Returns the same init proxy object on every call.
	 */
	@Override
	public IFormProxy getFormProxy() {
		return ProxyAdHolder.PROXYADHOLDER.mFormProxy;
	}

    @Override
    public IAccount getAccount() {
        return ProxyAdHolder.PROXYADHOLDER.mAccount;
    }

    @Override
	public ISplashAd getSplashProxyAd() {
		return ProxyAdHolder.PROXYADHOLDER.mSplashAd;
	}

	/**
	 * Returns null because this collection provides no banner proxy; the native getters below do
	 * the same.
	 */
	@Override
	public IBannerAd getBannerProxyAd() {
		return null;
	}

	@Override
	public INativeBannerAd getNativeBannerProxyAd() {
		return null;
	}

	@Override
	public INativeVideoAd getNativeInsertProxyAd() {
		return null;
	}

	@Override
	public INativePictureAd getNativePictureAd() {
		return null;
	}

	@Override
	public IGameRewardAd getGameRewardAd() {
		return ProxyAdHolder.PROXYADHOLDER.mRewardAd;
	}

	@Override
	public IGameVideoAd getGameVideoAd() {
		return ProxyAdHolder.PROXYADHOLDER.mGameAd;
	}

	@Override
	public IGameVideo2R getGameVideo2R(){
		return ProxyAdHolder.PROXYADHOLDER.mGame2R;
	}

	@Override
	public ITrackVideoAd getTrackVideoAd() {
		return ProxyAdHolder.PROXYADHOLDER.mTrackAd;
	}

	/**
	 * Returns null as well, so any code that reaches for a track picture proxy gets nothing from
	 * this collection.
	 */
	@Override
	public ITrackPictureAd getTrackPictureAd() {
		return null;
	}

	@Override
	public ITrackVideo2R getTrackVideo2R(){
		return ProxyAdHolder.PROXYADHOLDER.mTrack2R;
	}
}
