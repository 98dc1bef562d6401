/*
 * Binds each exercise entry into a row with icon, title, duration, coin text and a status button,
 * where the button's background and click action depend on the entry's status code 0 to 3.
 * Clicking a status-0 row posts its tag to the status endpoint. Clicking a status-2 row either
 * requests the reward at once or first plays a rewarded video; closing that video then requests
 * the normal reward and, if a second tag is present, the doubled one. Each reward reply opens an
 * ad dialog that calls back into this adapter, which reports clicks and posts SportStatusEvent
 * values to the EventBus. Starting a video request shows the shared loading dialog, and a loaded
 * or failed video hides it.
 */
package com.norvarel.open.framework.eyeprotect;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.ui.toast.ToastUtils;
import com.norvarel.open.framework.RZApplication;
import com.norvarel.open.framework.base.BaseRecyclerAdapter;
import com.norvarel.open.framework.base.adapter.SparseViewHolder;
import com.norvarel.open.framework.common.constant.WebUrls;
import com.norvarel.open.framework.common.ui.AdDialog;
import com.norvarel.open.framework.common.ui.LoadingDialog;
import com.norvarel.open.framework.common.utils.AdUtils;
import com.norvarel.open.framework.common.utils.ReportUtils;
import com.norvarel.open.framework.common.utils.ResourceUtils;
import com.norvarel.open.framework.common.utils.http.RZoneHttpClient;
import com.norvarel.open.framework.common.utils.http.request.AbstractApiCallback;
import com.norvarel.open.framework.eyeprotect.event.SportStatusEvent;
import com.norvarel.open.framework.eyeprotect.model.AwardInfo;
import com.norvarel.open.framework.eyeprotect.model.SportInfo;
import com.norvarel.open.framework.eyeprotect.model.UpdateInfo;
import com.norvarel.qukan.ui.imageloader.ImageLoader;
import com.fenlano.qhy.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as both the dialog listener and the rewarded-video listener, so every dialog and video it
 * opens reports back to this same instance.
 */
public class SportListAdapter extends BaseRecyclerAdapter<SportInfo.ListBean> implements AdDialog.AdDialogListener, AdUtils.RewardVideoListener {
    
    /**
     * Created by the first showLoading call and reused after that; it stays null until then, and
     * dismissLoading checks for that.
     */
    private LoadingDialog progressDialog;
    /**
     * Host activity used to start reward videos and build ad dialogs; the inherited context is
     * used for HTTP calls and the loading dialog.
     */
    private Activity activity;
    
    public SportListAdapter(Context context, List list, Activity act) {
        super(context, list);
        activity = act;
    }
    
    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.layout_sport_item;
    }
    
    @Override
    public int getEmptyLayoutId(int viewType) {
        return R.layout.layout_empty_sports;
    }
    
    @Override
    public void convertItem(SparseViewHolder holder, int position, SportInfo.ListBean item) {
        // Final copy of the row item so the anonymous click listener below can capture it.
        final SportInfo.ListBean item2 = item;
        ImageLoader.with(RZApplication.context).load(item.getIcon()).into(holder.getImageView(R.id.iv_sport_item));
        holder.getTextView(R.id.tv_sport_item_title).setText(item.getTitle());
        holder.getTextView(R.id.tv_sport_item_time).setText(item.getDuration());
        holder.getTextView(R.id.tv_sport_item_coin).setText(item.getCoinStr());
        holder.getTextView(R.id.tv_sport_item_status).setText(item.getBtnTitle());
        // Chooses the button background from the status; a value outside 0 to 3 sets nothing, so
        // the view keeps the background it had from an earlier bind.
        switch (item.getStatus()) {
            case 0:
                holder.getTextView(R.id.tv_sport_item_status).setBackground(ResourceUtils.getDrawable(R.drawable.bg_btn_normal));
                break;
            case 1:
                holder.getTextView(R.id.tv_sport_item_status).setBackground(ResourceUtils.getDrawable(R.drawable.bg_btn_pending));
                break;
            case 2:
                holder.getTextView(R.id.tv_sport_item_status).setBackground(ResourceUtils.getDrawable(R.drawable.bg_btn_draw));
                break;
            case 3:
                holder.getTextView(R.id.tv_sport_item_status).setBackground(ResourceUtils.getDrawable(R.drawable.bg_btn_disable));
                break;
        }
        
        // A new listener is set on every bind and replaces the one from the row's previous item,
        // so a click acts on the entry currently bound.
        holder.getTextView(R.id.tv_sport_item_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported before the status check, so it is counted even when the
                // status only leads to a toast.
                ReportUtils.reportSportClick(item2.getTag(), "sport");
                switch (item2.getStatus()) {
                    case 0:
                        NameValueUtils name = NameValueUtils.init();
                        name.append("tag", item2.getTag());
                        // Sends the row tag to the status endpoint and handles only success by
                        // posting event type 2; the response body is not read.
                        RZoneHttpClient.post(context, WebUrls.staticUrl("/motion/updateStatus"), name.build(), new AbstractApiCallback<UpdateInfo>() {
                            @Override
                            public void onSuccess(UpdateInfo updateInfo) {
                                EventBus.getDefault().post(new SportStatusEvent(2));
                            }
                        }, UpdateInfo.class);
                        break;
                    case 1:
                        ToastUtils.show("运动完才能领金币哦～");
                        break;
                    case 2:
                        // Without an ad id the reward is fetched at once with hasDouble false;
                        // with one, a rewarded video plays first and reward requests wait for
                        // onVideoClosed.
                        String adId = item2.getAdId();
                        if (TextUtils.isEmpty(adId)) {
                            loadReward(item2.getTag(), false);
                        } else {
                            AdUtils.showRewardVideo(activity, adId, SportListAdapter.this, item2.getTag(), null, 6);
                        }
                        break;
                    case 3:
                        ToastUtils.show("此运动已完成，请明天再来～");
                        break;
                }
            }
        });
    }
    
    /**
     * Posts the tag to the reward endpoint and on success shows an ad dialog whose title is built
     * with %d from the coin amount, so a rewardValue of 50 puts 50 in the title. hasDouble is
     * false when this is called straight from a row click and true when called from onVideoClosed,
     * and it is passed to the dialog through setDoubleReward.
     */
    private void loadReward(String tag, final boolean hasDouble) {
        NameValueUtils name = NameValueUtils.init();
        name.append("tag", tag);
        RZoneHttpClient.post(context, WebUrls.staticUrl("/motion/getReward"), name.build(), new AbstractApiCallback<AwardInfo>() {
            @Override
            public void onSuccess(AwardInfo awardInfo) {
                ReportUtils.reportCardWindow("sport_paste_ad", "sport");
                // An empty excitationAdid gives a plain dialog. Otherwise the dialog also gets
                // this adapter as its video callback, the award tag as extra, the server's button
                // text, and excitationAdid as its OK URL.
                if (TextUtils.isEmpty(awardInfo.getExcitationAdid())) {
                    new AdDialog.AdDialogBuilder()
                            .setAdId(awardInfo.getAdId())
                            .setListener(SportListAdapter.this)
                            .setTitle(String.format("获得%d金币", awardInfo.getRewardValue()))
                            .setDoubleReward(hasDouble)
                            .build(activity)
                            .show();
                } else {
                    new AdDialog.AdDialogBuilder()
                            .setAdId(awardInfo.getAdId())
                            .setListener(SportListAdapter.this)
                            .setCallback(SportListAdapter.this)
                            .setTitle(String.format("获得%d金币", awardInfo.getRewardValue()))
                            .setDoubleReward(hasDouble)
                            .setExtra(awardInfo.getTag())
                            .setOkText(awardInfo.getBtnTitle())
                            .setOkUrl(awardInfo.getExcitationAdid())
                            .build(activity)
                            .show();
                }
            }
        }, AwardInfo.class);
    }
    
    /**
     * Follows the same flow as loadReward but uses the doubled-reward endpoint and its own report
     * key; only onVideoClosed calls it, and always with hasDouble true.
     */
    private void loadDoubleReward(String tag, final boolean hasDouble) {
        NameValueUtils name = NameValueUtils.init();
        name.append("tag", tag);
        RZoneHttpClient.post(context, WebUrls.staticUrl("/motion/getDoubleReward"), name.build(), new AbstractApiCallback<AwardInfo>() {
            @Override
            public void onSuccess(AwardInfo awardInfo) {
                ReportUtils.reportCardWindow("sport_double_encourage_paste_ad", "sport");
                if (TextUtils.isEmpty(awardInfo.getExcitationAdid())) {
                    new AdDialog.AdDialogBuilder()
                            .setAdId(awardInfo.getAdId())
                            .setListener(SportListAdapter.this)
                            .setTitle(String.format("获得%d金币", awardInfo.getRewardValue()))
                            .setDoubleReward(hasDouble)
                            .build(activity)
                            .show();
                } else {
                    new AdDialog.AdDialogBuilder()
                            .setAdId(awardInfo.getAdId())
                            .setListener(SportListAdapter.this)
                            .setCallback(SportListAdapter.this)
                            .setTitle(String.format("获得%d金币", awardInfo.getRewardValue()))
                            .setDoubleReward(hasDouble)
                            .setExtra(awardInfo.getTag())
                            .setOkText(awardInfo.getBtnTitle())
                            .setOkUrl(awardInfo.getExcitationAdid())
                            .build(activity)
                            .show();
                }
            }
        }, AwardInfo.class);
    }
    
    /**
     * Shows the loading dialog with its default text while a video is requested; onVideoLoaded and
     * onVideoFailed hide it again.
     */
    @Override
    public void onRequestStart() {
        showLoading(null);
    }
    
    @Override
    public void onVideoLoaded() {
        dismissLoading();
    }
    
    @Override
    public void onVideoFailed() {
        dismissLoading();
        ToastUtils.show("视频开小差了，请稍后再试");
    }
    
    /**
     * Reports a cancel on every close, whether rewarded or not. Reward requests are sent only when
     * reward is true: a non-empty tag fetches the normal reward and a non-empty tag2 the doubled
     * one, so both dialogs open when both tags are set.
     */
    @Override
    public void onVideoClosed(String tag, String tag2, boolean reward, int double_flag) {
        ReportUtils.reportCardClick("cancel", "sport", "sport_double_encourage_ad");
        if (reward) {
            if (!TextUtils.isEmpty(tag)) {
                loadReward(tag, true);
            }
            if (!TextUtils.isEmpty(tag2)) {
                loadDoubleReward(tag2, true);
            }
        }
    }
    
    @Override
    public void onVideoClicked() {
        ReportUtils.reportCardClick("confirm", "sport", "sport_double_encourage_ad");
    }
    
    @Override
    public void onRewardComplete(String extra, String logid) {
    
    }
    
    @Override
    public void onShow() {
    
    }
    
    @Override
    public void onClick2(boolean hasDouble) {
    
    }
    
    /**
     * Posts event type 3 on every dialog close, then reports the cancel under a key chosen by
     * hasDouble, so closes after a rewarded video are counted separately from direct ones.
     */
    @Override
    public void onClose(boolean hasDouble) {
        EventBus.getDefault().post(new SportStatusEvent(3));
        if (hasDouble) {
            ReportUtils.reportCardClick("cancel", "sport", "coin_encourage_paste_ad");
        } else {
            ReportUtils.reportCardClick("cancel", "sport", "coin_paste_ad");
        }
    }
    
    @Override
    public void onSkip(boolean hasDouble) {
    
    }
    
    /**
     * Only reports the confirm; hasDouble chooses between the doubled and plain report keys.
     */
    @Override
    public void onOk(boolean hasDouble) {
        if (hasDouble) {
            ReportUtils.reportCardClick("confirm", "sport", "sport_double_encourage_paste_ad");
        } else {
            ReportUtils.reportCardClick("confirm", "sport", "sport_paste_ad");
        }
    }
    
    @Override
    public void onReward2() {
    
    }
    
    
    /**
     * Creates the dialog on first use, makes it non-cancelable and shows it only when it is not
     * already showing, so repeated calls do not stack. A null or empty msg keeps the dialog's
     * current text, which is the default loading text unless an earlier call replaced it.
     */
    public void showLoading(String msg) {
        if (this.progressDialog == null) {
            this.progressDialog = new LoadingDialog(this.context, "正在加载...");
        }
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.setCancelable(false);
            if (!TextUtils.isEmpty(msg)) {
                this.progressDialog.setMessage(msg);
            }
            this.progressDialog.show();
        }
    }
    
    /**
     * Does nothing before the first showLoading, because the dialog is created only there.
     */
    public void dismissLoading() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }
}
