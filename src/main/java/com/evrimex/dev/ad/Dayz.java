/*
 * Exposes one entry point that the game calls to set up the ad and account layer, run a timed
 * schedule of forced videos, and ask for reward, video, track and banner ads. Nearly every call is
 * posted to one Handler bound to the main looper, so the work runs on the UI thread in the order
 * it was asked for. appInit must come first because it fills mProxys, which activityInit and
 * gameInit need. The activityInit callback sets bAdSdkInitOk, which the show methods check before
 * handing off to AdController.
 */
package com.evrimex.dev.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.umeng.analytics.MobclickAgent;
import com.evrimex.dev.ad.listener.IGameRewardProxyListener;
import com.evrimex.dev.ad.listener.IGameVideoProxyListener;
import com.evrimex.dev.ad.listener.ITrackPictureProxyListener;
import com.evrimex.dev.ad.listener.ITrackVideoProxyListener;
import com.evrimex.dev.ad.listener.nor.IInitSdk;
import com.evrimex.dev.ad.listener.nor.ILoginProxy;
import com.evrimex.dev.ad.proxy.nor.IProxyAdCollection;
import com.evrimex.dev.function.config.Globals;
import com.evrimex.dev.function.config.WebData;
import com.evrimex.dev.ui.ball.RealBall;
import com.evrimex.dev.util.AppUtils;
import com.evrimex.dev.util.Logger;

import java.util.Date;

public final class Dayz {

	//初始化标记
	public boolean bAdSdkInitOk = false;

    static boolean isPlayingAd;
	/**
	 * Wall-clock milliseconds of the last recorded full video, compared with videoAdTime in
	 * shouldForbidVideoAd. Both updateVideoAdTime and initAdTime reset it.
	 */
	private long lastShowFullVideoTime = 0L;
	/**
	 * Cooldown in milliseconds. It stays at -1 unless the VTime value from WebData is positive.
	 */
	private long videoAdTime = -1;

	/**
	 * Bound to the main looper, so every posted Runnable runs on the UI thread, one after another
	 * in post order. Messages sent through delayMsg only reach this callback, which logs and
	 * consumes them.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			Logger.myLog("Ignore msg " + msg.what);
			return true;
		}
	});

	private Dayz() {

	}

	private static Dayz instance;

	/**
	 * Creates the single instance on the first call and returns the same one afterwards.
	 */
	public static Dayz getInstance() {
		if (instance == null) {
			instance = new Dayz();
		}
		return instance;
	}

    private IProxyAdCollection mProxys;
	public IProxyAdCollection getProxys(){
		return mProxys;
	}

	public void setAdState(boolean isPlaying){
	    isPlayingAd = isPlaying;
    }

	/**
	 * Call this before activityInit and gameInit. The shared handler runs their posts in order,
	 * and those two stop early while mProxys is still null. If ProxyFactory returns null, the init
	 * listener is never called.
	 */
	public void appInit(final Application application, final IInitSdk iInitSdk){
		mHandler.post(new Runnable() {
			@Override
			public void run() {

				WebData.getInstance().init(application);
				mProxys = ProxyFactory.getProxy();
				if(mProxys != null){
					mProxys.getFormProxy().applicationInit(application, iInitSdk);
				}else{
					Logger.myError("Can't find proxy ad.");
				}
			}
		});

	}

	/**
	 * Wraps the caller's listener so the init flag is recorded before the caller is told the
	 * result. A null listener is allowed.
	 */
	public void activityInit(final Activity activity, final IInitSdk iInitSdk){
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if(mProxys == null){
					Logger.myError("LV activity cant find mProxys.");
					return;
				}
				mProxys.getFormProxy().activityInit(activity,new IInitSdk(){

					@Override
					public void onInitFailed(int code, String msg) {
						bAdSdkInitOk = false;
						if(iInitSdk != null){
							iInitSdk.onInitFailed(code, msg);
						}
					}

					@Override
					public void onInitSuccess() {
						bAdSdkInitOk = true;
						if(iInitSdk != null){
							iInitSdk.onInitSuccess();
						}
					}
					
				});
			}
		});
	}

	/**
	 * Login starts first, then ad flow setup. initAdTime runs here, so the video cooldown counts
	 * from game start.
	 */
	public void gameInit(final Activity activity){
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if(mProxys == null){
					Logger.myError("LV activity cant find mProxys.");
					return;
				}

				initUser();
				initSdk();
			}
			
			private void initSdk() {
				AdController.getInstance().initAdFlow(activity);
				initAdTime();
				initialFirstForce();
				mProxys.getFormProxy().gameInit(activity, null);
			}
			
			private void initUser() {
				mProxys.getAccount().login(activity, new ILoginProxy(){

					@Override
					public void onLoginFailed(int code, String msg) {
						Logger.myFormatLog("Login fail %d, %s.", code, msg);
					}

					@Override
					public void onLoginSuccess() {
						showBall();
					}
					
				});
			}

			// After 3000 ms, starts the forced-video schedule and shows the banner.
			private void initialFirstForce(){
				mHandler.postDelayed(new Runnable() {//android的postDelayed类似于计时器
					@Override
					public void run() {
						startFirstFVideo(activity);
						showBanner();
					}
				}, 3 * 1000);
			}

			// Runs only after a successful login, and the menu view is built through runOnUiThread
			// on the given activity.
			private void showBall(){
				activity.runOnUiThread(new Runnable(){
					@Override
					public void run() {
						RealBall menu = new RealBall(activity);
						menu.initView();
						menu.showMenu();
					}
				});
			}

		});
	}

	public void userExit(final Activity activity){
		mHandler.post(new Runnable() {
			@Override
			public void run() {
                if(mProxys != null){
                	//退出时的处理
                    mProxys.getAccount().exit(activity, null);
                }else{
                    Logger.myError("mProxys is null!!!");
                }
            }
		});
	}
	
	/**
	 * Example: VFFirst 30 and VFTime 30 show the first forced video after 30000 ms, then repeat
	 * every 45000 ms, because repeat intervals under 45 s are raised to 45. With VFTime below 20
	 * only the first one is shown. With VFFirst below 20 nothing is scheduled.
	 */
	public void startFirstFVideo(final Activity activity) {
		
		final int firstVideoTime = WebData.getInstance().VFFirst();
		if(firstVideoTime < 20){
			Logger.myLog("firstVideoTime < 20, stop.");
			return;
		}
		
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// If the activity was destroyed during the wait, both the show and the repeat
				// chain are skipped.
				if(activity.isDestroyed()){
					return;
				}
				if(AppUtils.isRunningForeground(activity)){
					showForceAdVideo();
				}else{
					//应用不在前台，不展示强弹视频。
					Logger.myError("应用不在前台，不展示强弹视频。");
				}
				
				// Read after the first show, so the repeat interval is the value WebData holds at
				// that moment.
				final int repeatVideoTime = WebData.getInstance().VFTime();
				if(repeatVideoTime < 20){
					Logger.myLog("repeatVideoTime too low, stop.");
					return;
				}
				int realTime = repeatVideoTime;
				if(repeatVideoTime < 45){
					realTime = 45;
				}
				repeatForceVideo(activity, realTime * 1000L);
			}
		}, firstVideoTime * 1000L);
	}

	/**
	 * The same Runnable re-posts itself after every run, until its activity is destroyed. Each
	 * call starts another independent chain.
	 */
	public void repeatForceVideo(final Activity activity, final long nextShowTime) {
		
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// A recreated game starts its own chain; this one ends with its activity.
				if(activity.isDestroyed()){
					return;
				}
				if(AppUtils.isRunningForeground(activity)){
					showForceAdVideo();
				}else{
					//应用不在前台，不展示强弹视频。
					Logger.myError("应用不在前台，不展示强弹视频。");
				}
				// Re-posting this same Runnable keeps one pending callback per chain, and the
				// delay stays at the value the chain started with.
				mHandler.postDelayed(this, nextShowTime);
			}
		}, nextShowTime);
	}

	public void onResume(final Activity activity) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				MobclickAgent.onResume(activity);
			}
		});
	}

	public void onPause(final Activity activity) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				MobclickAgent.onPause(activity);
			}
		});
	}

	public void onActivityResult(final Activity activity, final int requestCode, final int resultCode,
								 final Intent data) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
			}
			
		});
	}

	public void loadAdReward() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				AdController.getInstance().loadGameReward();
			}
		});
	}

	/**
	 * Answers on the calling thread, unlike the load and show calls, which are posted.
	 */
	public boolean isReadyAdReward(){
		return AdController.getInstance().isReadyReward();
	}

	/**
	 * Checks run on the caller's thread and fail fast; only the show itself is posted. When no
	 * reward is ready, a load is queued and the caller still gets a failure, so it has to try
	 * again later.
	 */
	public void showAdReward(final IGameRewardProxyListener iRewardProxyListener) {
		//检测传入参数的合法性
		if(iRewardProxyListener == null){
			Logger.myError("showAdReward can't be null.");
			return;
		}
		if(!bAdSdkInitOk){
			iRewardProxyListener.onRewardFail(Globals.ERR_CODE, "Ad SDK not init ok.");
			return;
		}
		if(!isReadyAdReward()){
			loadAdReward();
			iRewardProxyListener.onRewardFail(Globals.ERR_CODE, "Reward is not ready, ad load now.");
			return;
		}
		
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				AdController.getInstance().showGameReward(iRewardProxyListener);
			}
		});
	}

	public void loadAdVideo() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				AdController.getInstance().loadGameVideo();
			}
		});
	}

	public boolean isReadyAdVideo(){
		return AdController.getInstance().isReadyVideo();
	}

	public void showAdVideo(final IGameVideoProxyListener iVideoProxyListener) {
		if(iVideoProxyListener == null){
			Logger.myError("showAdVideo can't be null.");
			return;
		}
		if(!bAdSdkInitOk){
			iVideoProxyListener.onVideoFail(Globals.ERR_CODE, "Ad SDK not init ok.");
			return;
		}
		if(!isReadyAdVideo()){
			loadAdVideo();
			iVideoProxyListener.onVideoFail(Globals.ERR_CODE, "Inter is not ready.");
			return;
		}
		// Unlike the reward path, game video is also held back by the cooldown that initAdTime
		// sets up.
		if(shouldForbidVideoAd()){
			iVideoProxyListener.onVideoFail(Globals.ERR_CODE, "Game Video is cooling.");
			return;
		}

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// An AdSwitch of 1 sends the request to the reward-style variant, with the same
				// listener.
				if(WebData.getInstance().AdSwitch() == 1){
					AdController.getInstance().showGameVideoButReward(iVideoProxyListener);
				}else{
					AdController.getInstance().showGameVideo(iVideoProxyListener);
				}
			}
		});
	}

	public void loadTrackAdVideo(){
		mHandler.post(new Runnable() {
			@Override
			public void run() {
                //AdController逻辑类 getInstance()为单例模式
                AdController.getInstance().loadTrackAdVideo();
			}
		});
	}

	/**
	 * Only the init flag and the cooldown are checked before the show is posted; readiness is not.
	 */
	public void showTrackAdVideo(final ITrackVideoProxyListener iTrackVideoProxyListener){
		if(iTrackVideoProxyListener == null){
			Logger.myError("showTrackAdVideo can't be null.");
			return;
		}
		if(!bAdSdkInitOk){
			iTrackVideoProxyListener.onTrackVideoShowFail(Globals.ERR_CODE, "Ad SDK not init ok.");
			return;
		}
		if(shouldForbidVideoAd()){
			iTrackVideoProxyListener.onTrackVideoShowFail(Globals.ERR_CODE, "Track Video is cooling.");
			return;
		}

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if(WebData.getInstance().AdSwitch() == 1){
					AdController.getInstance().showTrackAdVideoButReward(iTrackVideoProxyListener);
				}else{
					AdController.getInstance().showTrackAdVideo(iTrackVideoProxyListener);
				}
			}
		});
	}

	/**
	 * Shared listener for forced videos. Failures are logged, while show and close do nothing.
	 */
	final ITrackVideoProxyListener mTrackVideoProxyListener = new ITrackVideoProxyListener(){
		@Override
		public void onTrackVideoShowFail(int code, String msg) {
			Logger.myFormatLog("onTrackVideoShowFail %d %s", code, msg);
		}

		@Override
		public void onTrackVideoShow() {

		}

		@Override
		public void onTrackVideoClose() {
		}
	};

	/**
	 * Called from the scheduled chains. It does not check the cooldown, and VTurn2R chooses the
	 * reward-style variant.
	 */
	private void showForceAdVideo() {
		if(!bAdSdkInitOk){
			mTrackVideoProxyListener.onTrackVideoShowFail(Globals.ERR_CODE, "Ad SDK not init ok.");
			return;
		}

		mHandler.post(new Runnable() {
			@Override
			public void run() {
                if(WebData.getInstance().VTurn2R()){
                    AdController.getInstance().showForceAdVideoButReward(mTrackVideoProxyListener);
                }else{
                    AdController.getInstance().showForceAdVideo(mTrackVideoProxyListener);
                }
			}
		});
	}

	public void loadTrackAdPicture(){
		mHandler.post(new Runnable() {
			@Override
			public void run() {
                //AdController逻辑类 getInstance()为单例模式
				AdController.getInstance().loadTrackAdPicture();
			}
		});
	}
	
	/**
	 * Only the init flag gates this; there is no readiness or cooldown check.
	 */
	public void showTrackAdPicture(final ITrackPictureProxyListener iTrackPictureProxyListener){
		if(iTrackPictureProxyListener == null){
			Logger.myError("showTrackAdPicture can't be null.");
			return;
		}
		if(!bAdSdkInitOk){
			iTrackPictureProxyListener.onTrackPictureShowFail(Globals.ERR_CODE, "SDK init no.");
			return;
		}
		
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				AdController.getInstance().showTrackAdPicture(iTrackPictureProxyListener);
			}
		});
	}

	public void showBanner(){
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				AdController.getInstance().showBanner();
			}
		});
	}

	public void hideBanner(){
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				AdController.getInstance().hideBanner();
			}
		});
	}

	/**
	 * Removing pending copies first keeps at most one delayed message per code in the queue.
	 */
	void delayMsg(int msg, long delayMillis) {
		mHandler.removeMessages(msg);
		mHandler.sendEmptyMessageDelayed(msg, delayMillis);
	}

	/**
	 * Restarts the cooldown window from the current time.
	 */
	public void updateVideoAdTime(){
		lastShowFullVideoTime = new Date().getTime();
	}

	/**
	 * Example: VTime 60 sets videoAdTime to 60000 and marks now as the last show, so video and
	 * track requests are refused for the first 60 s after gameInit.
	 */
	private void initAdTime(){
		int adCoolTime = WebData.getInstance().VTime();
		if(adCoolTime > 0){
			updateVideoAdTime();
			videoAdTime = adCoolTime * 1000L;
		}
	}

	// 未配置冷却时间或仍在冷却期内时禁止播放
	private boolean shouldForbidVideoAd(){
		if(videoAdTime < 1){
			return true;
		}

		// Example: with videoAdTime 60000 and the last show 45000 ms ago, diff is under the
		// cooldown and the request is refused; at 60000 ms or more it is allowed.
		long diff = new Date().getTime() - lastShowFullVideoTime;
		if(diff >= videoAdTime){
			return false;
		}

		return true;
	}
	
	private boolean shouldForbidPictureAd(){
		return true;
	}

}
