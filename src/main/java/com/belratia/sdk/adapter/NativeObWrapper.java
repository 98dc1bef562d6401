/*
 * Exposes a delegate ag native ad through the TTNativeOb interface. Scalar getters forward to one
 * delegate method each and fall back to 0 or null when the delegate is null. Image, dislike and
 * filter-word results are converted into TTObImage, DislikeWrapper and FilterWordOb objects. The
 * registerViewForInteraction overloads and setDownloadListener install delegate listeners that
 * translate each delegate callback into the matching caller callback, passing this wrapper as the
 * ad. Each method that opens a MethodBeat.i section closes it with MethodBeat.o of the same id on
 * every return path.
 */
package com.belratia.sdk.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.ae;
import com.bytedance.sdk.openadsdk.ag;
import com.bytedance.sdk.openadsdk.n;
import com.bytedance.sdk.openadsdk.u;
import com.bytedance.sdk.openadsdk.z;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.belratia.sdk.api.TTNativeOb;
import com.belratia.sdk.api.TTObAppDownloadListener;
import com.belratia.sdk.api.TTObDislike;
import com.belratia.sdk.api.TTObDislikeDialogAbstract;
import com.belratia.sdk.api.TTObDownloadStatusController;
import com.belratia.sdk.api.model.FilterWordOb;
import com.belratia.sdk.api.model.TTObImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeObWrapper implements TTNativeOb {

	/**
	 * Shared by all forwarding methods. It stays null when the no-arg constructor's reflective
	 * creation fails, which is why those methods check it before use.
	 */
	ag adDelegate;

	/**
	 * Builds the delegate reflectively from a class name through its no-arg constructor, casting
	 * to z before storing it. Any of the three caught exceptions is printed and leaves adDelegate
	 * null, so every getter then returns its fallback.
	 */
	public NativeObWrapper() {
		MethodBeat.i(903);
		try {
			Class clazz = Class.forName("com.bytedance.sdk.openadsdk.core.w");
			Object clazzInstance = clazz.newInstance();
			adDelegate = (z)clazzInstance;

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		MethodBeat.o(903);
	}
	
	/**
	 * Wraps an existing delegate without opening a MethodBeat section; a null argument gives the
	 * same fallback behaviour as a failed reflective construction.
	 */
	public NativeObWrapper(ag adDelegate) {
		this.adDelegate = adDelegate;
	}

    /**
     * @return 返回应用评论数
     */
	@Override
    public int getAppCommentNum() {
		// This pattern is shared by the scalar getters. The result starts at the fallback (0 here)
		// and is replaced only when the delegate exists. Each branch closes MethodBeat id 910
		// before returning.
		MethodBeat.i(910);
		int result = 0;
		if(adDelegate != null)  {
			result = adDelegate.h();
			MethodBeat.o(910);
			return result;
		} else {
			MethodBeat.o(910);
			return result;
		}
	}

    /**
     * @return 返回应用得分
     */
	@Override
    public int getAppScore() {
		MethodBeat.i(909);
		int result = 0;
		if(adDelegate != null)  {
			result = adDelegate.g();
			MethodBeat.o(909);
			return result;
		}  else {
			MethodBeat.o(909);
			return result;
		}
	}

    /**
     * @return 返回应用大小
     */
	@Override
    public int getAppSize() {
		MethodBeat.i(911);
		int result = 0;
		if(adDelegate != null)  {
			result = adDelegate.i();
			MethodBeat.o(911);
			return result;
		}  else {
			MethodBeat.o(911);
			return result;
		}
	}

    /**
     * @return 返回 按钮文案
     */
	@Override
    public String getButtonText() {
		MethodBeat.i(908);
		String result = null;
		if(adDelegate != null)  {
			result = adDelegate.f();
			MethodBeat.o(908);
			return result;
		}  else {
			MethodBeat.o(908);
			return result;
		}
	}

    /**
     * @return 返回 创意详细描述
     */
	@Override
    public String getDescription() {
		MethodBeat.i(907);
		String result = null;
		if(adDelegate != null)  {
			result = adDelegate.e();
			MethodBeat.o(907);
			return result;
		}  else {
			MethodBeat.o(907);
			return result;
		}
	}

    /**
     * @return 获取Dislike弹窗，可主动弹出
     */
	@Override
    public TTObDislike getDislikeDialog(Activity activity) {
		MethodBeat.i(919);
		DislikeWrapper dislikeWrapper = null;
		if(adDelegate != null)  {
			 // Each call asks the delegate for a fresh n bound to this activity and wraps it. With
			 // no delegate the method returns null rather than an inert DislikeWrapper, so callers
			 // must check the result.
			 n dislikeDelegate = adDelegate.a(activity);
			 dislikeWrapper = new DislikeWrapper(dislikeDelegate);
			 MethodBeat.o(919);
			 return dislikeWrapper;
		}  else {
			MethodBeat.o(919);
			return dislikeWrapper;
		}
	}

    /**
     * @return 返回 自定义的Dislike弹窗
     */
	@Override
    public TTObDislike getDislikeDialog(TTObDislikeDialogAbstract ttObDislikeDialog) {
		MethodBeat.i(920);
		DislikeWrapper dislikeWrapper = null;
		if(adDelegate != null)  {
			// Works like the Activity overload, except the delegate builds its dislike object
			// around the caller-supplied custom dialog.
			n dislikeDelegate = adDelegate.a(ttObDislikeDialog);
			dislikeWrapper = new DislikeWrapper(dislikeDelegate);
			MethodBeat.o(920);
			return dislikeWrapper;
		} else {
			MethodBeat.o(920);
			return dislikeWrapper;
		}
	}

    /**
     * @return 返回 获取下载控制器
     */
	@Override
    public TTObDownloadStatusController getDownloadStatusController() {
		MethodBeat.i(922);
		TTObDownloadStatusController obDownloadStatusController = null;
		if(adDelegate != null)  {
			// A controller is created only when the delegate currently reports a non-null p();
			// otherwise null is returned through a separate MethodBeat-closing branch.
			if(adDelegate.p() != null) {
				obDownloadStatusController = new TTObDownloadStatusController() {
					@Override
					public void cancelDownload() {
						MethodBeat.i(955);
						// p() is fetched again on every call rather than kept from the
						// creation-time check. cancelDownload maps to b() and changeDownloadStatus
						// maps to a().
						adDelegate.p().b();
						MethodBeat.o(955);
					}

					@Override
					public void changeDownloadStatus() {
						MethodBeat.i(954);
						adDelegate.p().a();
						MethodBeat.o(954);
					}
				};
				MethodBeat.o(922);
				return  obDownloadStatusController;
			} else {
				MethodBeat.o(922);
				return  obDownloadStatusController;
			}
		} else {
			MethodBeat.o(922);
			return  obDownloadStatusController;
		}
	}

	/**
	 * Converts a delegate filter word, and recursively its option children, into FilterWordOb. The
	 * id comes from a(), the name from b(), the selected flag from c() and the children from d().
	 * Null input, or anything thrown during conversion, gives null.
	 */
	private static FilterWordOb toFilterWord(com.bytedance.sdk.openadsdk.d filterWord) {
		MethodBeat.i(921);
		if(filterWord == null) {
			MethodBeat.o(921);
			return  null;
		}
		try {

			FilterWordOb newFilterWord = new FilterWordOb();
			newFilterWord.setId(filterWord.a());
			newFilterWord.setIsSelected(filterWord.c());
			newFilterWord.setName(filterWord.b());
			List<com.bytedance.sdk.openadsdk.d> options = filterWord.d();
			// Children that convert to null or fail isValid() are dropped. For example, a word
			// with options [x, y] where y is invalid ends up with only x as an option.
			if ( options != null && options.size() > 0 ) {
				for ( int i = 0; i < options.size(); i++ ) {
					FilterWordOb childWord = toFilterWord(options.get(i));
					if (childWord != null && childWord.isValid() ) {
						newFilterWord.addOption(childWord);
					}
				}
			}

			MethodBeat.o(921);
			return  newFilterWord;
		} catch (Throwable e) {
			MethodBeat.o(921);
			return null;
		}
	}

    /**
     * @return 返回 负反馈选项列表
     */
	@Override
    public List<FilterWordOb> getFilterWords() {
		MethodBeat.i(918);
		// A null delegate or a null delegate list gives null, while an empty delegate list gives
		// an empty list. Delegate words are converted in order, and each result is added even when
		// toFilterWord returned null.
		List<FilterWordOb> obDislikeInfos = new ArrayList<FilterWordOb>();
		if(adDelegate != null)  {
			if(adDelegate.o() != null) {
				for ( com.bytedance.sdk.openadsdk.d oldWord : adDelegate.o()) {
					obDislikeInfos.add(toFilterWord(oldWord));
				}
				MethodBeat.o(918);
				return  obDislikeInfos;
			} else {
				MethodBeat.o(918);
				return  null;
			}
		} else {
			MethodBeat.o(918);
			return  null;
		}
	}

    /**
     * @return 获取应用的icon
     */
	@Override
    public TTObImage getIcon() {
		MethodBeat.i(913);
		// The delegate's k() is read twice, once for the null check and once for the conversion.
		if(adDelegate != null && adDelegate.k() != null)  {
			TTObImage result = toImage(adDelegate.k());
			MethodBeat.o(913);
			return result;
		}  else {
			MethodBeat.o(913);
			return null;
		}
	}

	/**
	 * Maps the delegate image's a(), b() and c() to the three TTObImage constructor arguments in
	 * that order; null input gives null. Being protected static, it is reachable from subclasses
	 * without an instance.
	 */
	protected static TTObImage toImage(ae imageInfo) {
		MethodBeat.i(914);
		if(imageInfo == null) {
			MethodBeat.o(914);
			return  null;
		}
		TTObImage newImage = new TTObImage(imageInfo.a(), imageInfo.b(), imageInfo.c());
		MethodBeat.o(914);
		return  newImage;
	}

    /**
     * @return 返回 图片资源列表
     */
	@Override
    public List<TTObImage> getImageList() {
		MethodBeat.i(915);
		// The list is returned only when the delegate supplies one; a null delegate or null l()
		// gives null. For example, three delegate images give three TTObImage entries in the same
		// order.
		List<TTObImage> picList = new ArrayList<TTObImage>();
		if(adDelegate != null && adDelegate.l() != null)  {
			for (ae imageInfo : adDelegate.l()) {
				picList.add(toImage(imageInfo));
			}
			MethodBeat.o(915);
			return  picList;
		} else {
			MethodBeat.o(915);
			return  null;
		}
	}

    /**
     * 返回 互动类型
     */
	@Override
    public int getInteractionType() {
		MethodBeat.i(916);
		int result = 0;
		if(adDelegate != null)  {
			result = adDelegate.m();
			MethodBeat.o(916);
			return  result;
		} else {
			MethodBeat.o(916);
			return  result;
		}
	}

    /**
     * @return 返回 图片模式
     */
	@Override
    public int getImageMode() {
		MethodBeat.i(917);
		int result = 0;
		if(adDelegate != null)  {
			result = adDelegate.n();
			MethodBeat.o(917);
			return  result;
		}  else {
			MethodBeat.o(917);
			return  result;
		}
	}

    /**
     * @return 返回额外信息
     * 开发方可根据 Key值获取相关数据
     */
	@Override
    public Map<String, Object> getMediaExtraInfo() {
		MethodBeat.i(928);
		Map<String, Object> result = null;
		if(adDelegate != null)  {
			result = adDelegate.r();
			MethodBeat.o(928);
			return  result;
		} else {
			MethodBeat.o(928);
			return  result;
		}
	}

    /**
     * @return 返回 广告来源的logo
     */
	@Override
    public Bitmap getObLogo() {
		MethodBeat.i(905);
		Bitmap result = null;
		if(adDelegate != null)  {
			result = adDelegate.c();
			MethodBeat.o(905);
			return  result;
		} else {
			MethodBeat.o(905);
			return  result;
		}
	}

	@Override
    public View getObView() {
		// Returns null without consulting the delegate, so no MethodBeat section is opened here.
		return null;
	}

    /**
     * @return 返回广告来源
     */
	@Override
    public String getSource() {
		MethodBeat.i(912);
		String result = null;
		if(adDelegate != null) {
			result = adDelegate.j();
			MethodBeat.o(912);
			return  result;
		}  else {
			MethodBeat.o(912);
			return  result;
		}
	}

    /**
     * @return 返回创意广告的标题
     */
	@Override
    public String getTitle() {
		MethodBeat.i(906);
		String result = null;
		if(adDelegate != null)  {
			result = adDelegate.d();
			MethodBeat.o(906);
			return  result;
		} else {
			MethodBeat.o(906);
			return  result;
		}
	}

    /**
     * @return 返回视频封面图
     */
	@Override
    @Nullable
    public TTObImage getVideoCoverImage() {
		MethodBeat.i(904);
		if(adDelegate != null && adDelegate.b() != null)  {
			TTObImage result = toImage(adDelegate.b());
			MethodBeat.o(904);
			return  result;
		} else {
			MethodBeat.o(904);
			return  null;
		}
	}

    /**
     * 注册View和广告交互
     *
     * @param containerView 装载广告的容器View
     * @param evokeView 可点击的View
     * @param interactionListener 互动回调
     */
	@Override
    public void registerViewForInteraction(@NonNull ViewGroup containerView, @NonNull View evokeView,
                                           TTNativeOb.ObInteractionListener interactionListener)
    {
		MethodBeat.i(923);
		if(adDelegate != null) {
			// The delegate receives a fresh ag.a_2 adapter: a(View, ag) becomes onObClicked,
			// b(View, ag) becomes onObCreativeClick, and a(ag) becomes onObShow. The delegate's ag
			// argument is not passed on; NativeObWrapper.this is reported instead, so callers see
			// the wrapper they registered with.
			adDelegate.a( containerView,
					evokeView,
					new ag.a_2() {
						@Override
						public void a(View view, ag fbn) {
							MethodBeat.i(1009);
							// interactionListener is checked on each event, so passing null still
							// registers the views with the delegate but drops every callback.
							if ( interactionListener != null ) {
								interactionListener.onObClicked(view, NativeObWrapper.this);
							}
							MethodBeat.o(1009);
						}

						@Override
						public void b(View view, ag fbn) {
							MethodBeat.i(1010);
							if ( interactionListener != null ) {
								interactionListener.onObCreativeClick(view, NativeObWrapper.this);
							}
							MethodBeat.o(1010);
						}

						@Override
						public void a(ag oBContent) {
							MethodBeat.i(1011);
							if ( interactionListener != null ) {
								interactionListener.onObShow(NativeObWrapper.this);
							}
							MethodBeat.o(1011);
						}
					});
		}
		MethodBeat.o(923);
	}
 
    /**
     * 注册View和广告交互
     *
     * @param containerView 装载广告的容器View
     * @param creativeViews 创意Views
     * @param notCreativeViews 非创意Views
     * @param clickVideoViews 视频可点击的View，可以为空
     * @param interactionListener 互动回调
     */
	@Override
    public void registerViewForInteraction(@NonNull ViewGroup containerView,
                                @NonNull List<View> creativeViews,
                                @Nullable List<View> notCreativeViews,
                                @Nullable View clickVideoViews,
                                TTNativeOb.ObInteractionListener interactionListener)
    {
		MethodBeat.i(925);
		if(adDelegate != null) {
			// Uses the same callback mapping as the two-view overload, with its own MethodBeat
			// ids. The creative, non-creative and video-click views go to the delegate unchanged,
			// including a null clickVideoViews.
			adDelegate.a(containerView,
					creativeViews,
					notCreativeViews,
					clickVideoViews,
					new ag.a_2() {
						@Override
						public void a(View view, ag fbn) {
							MethodBeat.i(987);
							if ( interactionListener != null ) {
								interactionListener.onObClicked(view, NativeObWrapper.this);
							}
							MethodBeat.o(987);
						}

						@Override
						public void b(View view, ag fbn) {
							MethodBeat.i(988);
							if ( interactionListener != null ) {
								interactionListener.onObCreativeClick(view, NativeObWrapper.this);
							}
							MethodBeat.o(988);
						}

						@Override
						public void a(ag oBContent) {
							MethodBeat.i(989);
							if ( interactionListener != null ) {
								interactionListener.onObShow(NativeObWrapper.this);
							}
							MethodBeat.o(989);
						}
					});
		}
	    MethodBeat.o(925);
	}

    /**
     * 注册View和广告交互
     *
     * @param containerView 装载广告的容器View
     * @param creativeViews 创意Views
     * @param notCreativeViews 非创意Views
     * @param interactionListener 互动回调
     */
	@Override
    public void registerViewForInteraction(@NonNull ViewGroup containerView,
                                           @NonNull List<View> creativeViews,
                                           @Nullable List<View> notCreativeViews,
                                           TTNativeOb.ObInteractionListener interactionListener)
    {
		MethodBeat.i(924);
		if(adDelegate != null) {
			// This variant has no video-click view; its callback mapping matches the other two
			// overloads.
			adDelegate.a(containerView,
					creativeViews,
					notCreativeViews,
					new ag.a_2() {
						@Override
						public void a(View view, ag fbn) {
							MethodBeat.i(942);
							if ( interactionListener != null ) {
								interactionListener.onObClicked(view, NativeObWrapper.this);
							}
							MethodBeat.o(942);
						}

						@Override
						public void b(View view, ag fbn) {
							MethodBeat.i(943);
							if ( interactionListener != null ) {
								interactionListener.onObCreativeClick(view, NativeObWrapper.this);
							}
							MethodBeat.o(943);
						}

						@Override
						public void a(ag oBContent) {
							MethodBeat.i(944);
							if ( interactionListener != null ) {
								interactionListener.onObShow(NativeObWrapper.this);
							}
							MethodBeat.o(944);
						}
					});
		}
		MethodBeat.o(924);
	}

    /**
     * @param activity 下载广告的Activity
     */
	@Override
    public void setActivityForDownloadApp(@NonNull Activity activity) {
		MethodBeat.i(927);
		if(adDelegate != null) {
			// Hands the Activity to the delegate's b(Activity) for app downloads. Nothing happens
			// when the delegate is null.
			adDelegate.b(activity);
		}
		MethodBeat.o(927);
	}
 
    @Override
    public void setDownloadListener(TTObAppDownloadListener downloadListener) {
		MethodBeat.i(926);
		if(adDelegate != null) {
			// Installs a u adapter. a(total, current, file, app) reports active progress, b
			// reports paused, c reports failed, a(total, file, app) reports finished, a(file, app)
			// reports installed and a() reports idle.
			adDelegate.a(new u() {
				@Override
				public void a(long totalBytes, long currBytes, String fileName, String appName) {
					MethodBeat.i(930);
					// The listener is checked for null on every event, so a null downloadListener
					// still installs the adapter but reports nothing.
					if(downloadListener != null) {
						downloadListener.onDownloadActive(totalBytes, currBytes, fileName, appName);
					}
					MethodBeat.o(930);
				}

				@Override
				public void b(long totalBytes, long currBytes, String fileName, String appName){
					MethodBeat.i(931);
					if(downloadListener != null) {
						downloadListener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
					}
					MethodBeat.o(931);
				}

				@Override
				public void c(long totalBytes, long currBytes, String fileName, String appName) {
					MethodBeat.i(932);
					if(downloadListener != null) {
						downloadListener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
					}
					MethodBeat.o(932);
				}

				@Override
				public void a(long totalBytes, String fileName, String appName) {
					MethodBeat.i(933);
					if(downloadListener != null) {
						downloadListener.onDownloadFinished(totalBytes, fileName, appName);
					}
					MethodBeat.o(933);
				}

				@Override
				public void a(String fileName, String appName) {
					MethodBeat.i(934);
					if(downloadListener != null) {
						downloadListener.onInstalled(fileName, appName);
					}
					MethodBeat.o(934);
				}

				@Override
				public void a() {
					MethodBeat.i(929);
					if(downloadListener != null) {
						downloadListener.onIdle();
					}
					MethodBeat.o(929);
				}
			});
		}
		MethodBeat.o(926);
	}
 
}
