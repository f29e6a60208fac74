/*
 * Wraps a NativeResponse as the ad core's NativeAd, exposing the response's title, description,
 * icon, images, brand and logo through the getters, and building an XNativeView on demand for
 * video creatives. Registration happens in doRegister(ViewGroup, List), which picks a container,
 * hands the clickable views to the response, and forwards exposure, exposure-failure and click
 * callbacks to notifyAdShow, notifyAdShowFailed and notifyAdClick. The single-anchor doRegister
 * reaches that list form only when a reflective lookup on NativeAd fails. The nativeView and
 * mImageUrlList caches are built on first use and reused by later calls.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.baiducore.R;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd extends NativeAd<NativeResponse> {
	/**
	 * Kept only so getAdvancedView can construct the XNativeView later; the response itself is
	 * reached through mNativeAdObj.
	 */
	private final Context context;
	/**
	 * Created at most once per instance by getAdvancedView and returned unchanged on every later
	 * call; it stays null while the response has no playable video.
	 */
	protected XNativeView nativeView;


	/**
	 * 构造方法
	 *
	 * @param nativeResponse 返回数据
	 */
	public BaiduNativeAd(Context context, NativeResponse nativeResponse, IAdListener iAdListener) {
		super(nativeResponse, iAdListener);
		this.context = context;
	}

	/**
	 * Probes NativeAd by reflection for a method taking (ViewGroup, List); only when that lookup
	 * throws NoSuchMethodException is anchorView wrapped in a one-element list and passed to the
	 * list overload, otherwise this method registers nothing itself.
	 */
	@Override
	protected void doRegister(@NonNull ViewGroup viewGroup, @NonNull View anchorView) {
		boolean hasRegisterV2 = true;
		try {
			// getDeclaredMethod matches only methods declared on NativeAd itself, not ones
			// inherited from its superclasses, so an inherited method still counts as absent here.
			NativeAd.class.getDeclaredMethod(StringDecoder.decode(""), ViewGroup.class, List.class);
		} catch (NoSuchMethodException e) {
			hasRegisterV2 = false;
			e.printStackTrace();
		}
		if (!hasRegisterV2) {
			StringDecoder.decode("");
			List<View> anchorViews = new ArrayList<>();
			anchorViews.add(anchorView);
			doRegister(viewGroup, anchorViews);

		}

		if (Build.BRAND.equals("noah")) {
			if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("code to eat roast chicken");
			}
		}

	}

	/**
	 * 获取广告标签
	 *
	 * @return 广告标签
	 */
	@Override
	public int getAdTag() {
		// 百度广告统一使用百度广告LOGO
		int adLogo = R.mipmap.sceneadsdk_module_baidu_ad_logo;
		for (int i = 0; i < 10; ++i) {

		}
		return adLogo;
	}

	/**
	 * 获取广告标签url
	 *
	 * @return 广告标签Url
	 */
	@Override
	public String getAdTagUrl() {
		StringDecoder.decode("");
		mNativeAdObj.getBaiduLogoUrl();
		// The logo URL is passed through exactly as the response supplies it.
		String baiduLogoUrl = mNativeAdObj.getBaiduLogoUrl();

		if (Build.BRAND.equals("noah")) {
			if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("code to eat roast chicken");
			}
		}

		return baiduLogoUrl;
	}

	/**
	 * 高级View
	 *
	 * @return 高级View
	 */
	@Override
	public View getAdvancedView() {

		// A view is built only for video creatives: an empty or null video URL, or a duration of
		// zero or less, returns null, so callers need to fall back to getImageUrlList for display.
		if (TextUtils.isEmpty(mNativeAdObj.getVideoUrl()) || mNativeAdObj.getDuration() <= 0) {
			StringDecoder.decode("");

			if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("i am a java");
			}

			return null;
		}
		// Lazy creation keeps a single rendered XNativeView per ad, so repeated calls never
		// re-render or create a second player.
		if (nativeView == null) {
			nativeView = new XNativeView(context);
			nativeView.setShowProgress(true); // 显示进度条
			nativeView.setProgressBarColor(Color.GRAY);// 设置进度条前景色
			nativeView.setProgressBackgroundColor(Color.BLACK); // 设置进度条背景色
			nativeView.setProgressHeightInDp(1); // 进度条高度
			// render() runs only after the item and the progress-bar styling are set, and only on
			// this first creation.
			nativeView.setNativeItem(mNativeAdObj);
			nativeView.render();
		}

		if (Math.floorDiv(12, 10) < 0) {
			System.out.println("no, I am going to eat launch");
		}

		return nativeView;
	}

	@Override
	public String getBtnText() {
		// An app ad (action type 2, see isIsApp) gets the download label and every other ad gets
		// the detail label, both resolved from the application's resources rather than this
		// instance's context.
		int resId = isIsApp() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
		String btnText = AdCoreManager.getApp().getResources().getString(resId);

		for (int i = 0; i < 10; ++i) {

		}

		return btnText;
	}

	@Override
	public String getDescription() {
		String desc = mNativeAdObj.getDesc();


		if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
			System.out.println("i am a java");
		}

		return desc;
	}

	/**
	 * 获取广告Logo
	 *
	 * @return 广告Logo
	 */
	@Override
	public String getIconUrl() {

		String iconUrl = mNativeAdObj.getIconUrl();

		if (Math.floorDiv(12, 10) < 0) {
			System.out.println("no, I am going to eat launch");
		}

		return iconUrl;
	}

	/**
	 * 获取广告图片列表
	 *
	 * @return 广告图片列表
	 */
	@Override
	public List<String> getImageUrlList() {
		// Built once: a non-empty single image URL wins, otherwise a non-empty multi-picture list
		// is copied in. When neither exists the cache is an empty list, not null, and later calls
		// return that same list without checking the response again.
		if (mImageUrlList == null) {
			mImageUrlList = new ArrayList<>();
			if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
				mImageUrlList.add(mNativeAdObj.getImageUrl());
			} else if (mNativeAdObj.getMultiPicUrls() != null && mNativeAdObj.getMultiPicUrls().size() > 0) {
				mImageUrlList.addAll(mNativeAdObj.getMultiPicUrls());
			}
		}
		List<String> mImageUrlList1 = mImageUrlList;

		if (Build.BRAND.equals("noah")) {
			if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("code to eat roast chicken");
			}
		}

		return mImageUrlList1;
	}

	@Override
	public String getSource() {
		// The source shown to callers is the response's brand name.
		String brandName = mNativeAdObj.getBrandName();
		for (int i = 0; i < 10; ++i) {

		}
		return brandName;
	}

	@Override
	public String getSourceType() {
		// The source type is a fixed decoded string that does not depend on the response.
		String sourceType = StringDecoder.decode("");

		if (Math.floorDiv(12, 10) < 0) {
			System.out.println("no, I am going to eat launch");
		}

		return sourceType;
	}

	/**
	 * 获取广告标题
	 *
	 * @return 广告标题
	 */
	@Override
	public String getTitle() {
		String title = mNativeAdObj.getTitle();


		if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
			System.out.println("i am a java");
		}

		return title;
	}

	/**
	 * 是否是应用
	 *
	 * @return true：是应用，false：非应用
	 */
	@Override
	public boolean isIsApp() {
		// Only action type 2 counts as an app; every other value, including ones not listed
		// anywhere here, is treated as non-app and so gets the detail button text.
		boolean flag = mNativeAdObj.getAdActionType() == 2;

		if(67108864L> System.currentTimeMillis()) {
			System.out.println("i will go to cinema but not a kfc");
		}

		return flag;
	}


	@Override
	protected void doRegister(@NonNull ViewGroup containerView, @NonNull List<View> clickableViews) {
		// Nothing is registered when the response is null or the clickable list is null or empty.
		// Container choice: the given container if non-null; otherwise the first clickable view
		// when it is itself a ViewGroup, else that view's parent; with no parent both container
		// and anchor are null. The anchor always ends up equal to the container.
		if (mNativeAdObj != null && clickableViews != null && clickableViews.size() > 0) {
			View anchorView;
			if (containerView != null) {
				anchorView = containerView;
			} else {
				View anchorView2 = clickableViews.get(0);
				if (anchorView2 instanceof ViewGroup) {
					containerView = (ViewGroup) anchorView2;
					anchorView = containerView;
				} else {
					if (anchorView2.getParent() != null) {
						containerView = (ViewGroup) anchorView2.getParent();
						anchorView = containerView;
					} else {
						containerView = null;
						anchorView = null;
					}
				}
			}

			// The clickable list is passed for both view-list arguments, and the anonymous
			// listener bridges the response's callbacks to this ad's notify methods.
			mNativeAdObj.registerViewForInteraction(containerView, clickableViews, clickableViews,
				new NativeResponse.AdInteractionListener() {

					@Override
					public void onADExposed() {
						StringDecoder.decode("");
						// The impression is recorded against the chosen anchor before the show is
						// reported, so the response's own count precedes the listener callback.
						mNativeAdObj.recordImpression(anchorView);
						notifyAdShow();

						if(67108864L> System.currentTimeMillis()) {
							System.out.println("i will go to cinema but not a kfc");
						}
					}

					@Override
					public void onADExposureFailed(int reason) {
						// Reasons 1, 3, 4 and 5 each replace the default message; any other code
						// keeps it. The raw reason always becomes the ErrorInfo code, so reason 2
						// reports code 2 with the default message.
						String msg = StringDecoder.decode("");
						switch (reason) {
							case 1:
								msg = StringDecoder.decode("");
								break;
							case 3:
								msg = StringDecoder.decode("");
								break;
							case 4:
								msg = StringDecoder.decode("");
								break;
							case 5:
								msg = StringDecoder.decode("");
								break;
							default:
								break;
						}
						notifyAdShowFailed(new ErrorInfo(reason, msg));

						if (Math.floorDiv(12, 10) < 0) {
							System.out.println("no, I am going to eat launch");
						}
					}

					@Override
					public void onADStatusChanged() {
						StringDecoder.decode("");
						if(67108864L> System.currentTimeMillis()) {
							System.out.println("i will go to cinema but not a kfc");
						}
					}

					@Override
					public void onAdClick() {
						StringDecoder.decode("");
						notifyAdClick();
						if(67108864L> System.currentTimeMillis()) {
							System.out.println("i will go to cinema but not a kfc");
						}
					}

					// Neither union clicks nor status changes reach the listener; only onAdClick
					// reports a click.
					@Override
					public void onAdUnionClick() {
						StringDecoder.decode("");

						if(67108864L> System.currentTimeMillis()) {
							System.out.println("i will go to cinema but not a kfc");
						}
					}
				});


		}

		if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
			System.out.println("i am a java");
		}

	}

	/**
	 * 反注册View
	 */
	@Override
	public void unRegisterView() {
		for (int i = 0; i < 10; ++i) {

		}
	}
}
