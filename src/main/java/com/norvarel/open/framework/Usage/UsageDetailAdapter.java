package com.norvarel.open.framework.Usage;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.norvarel.open.framework.base.BaseRecyclerAdapter;
import com.norvarel.open.framework.base.adapter.SparseViewHolder;
import com.norvarel.open.framework.common.data.model.AppUsageInfo;
import com.norvarel.open.framework.common.utils.DateTransUtils;
import com.fenlano.qhy.R;

import java.util.List;

/**
 * The per-app rows of the usage screen: each app's icon and name with its use time (sort mode 0)
 * or its launch count (sort mode 1).
 */
public class UsageDetailAdapter extends BaseRecyclerAdapter<AppUsageInfo> {
    private int sortMode;

    public UsageDetailAdapter(Context context, List<AppUsageInfo> list) {
        super(context, list);
    }

    /**
     * Shows these apps, in their order, with the value of the sort mode.
     */
    public void setData(List<AppUsageInfo> data, int sortMode) {
        this.sortMode = sortMode;
        replaceAll(data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.layout_usage_detail_item;
    }

    @Override
    public int getEmptyLayoutId(int viewType) {
        return R.layout.layout_empty_usage;
    }

    @Override
    public void convertItem(SparseViewHolder holder, int position, AppUsageInfo item) {
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(item.getPackageName(), 0);
            holder.getTextView(R.id.tv_app_name).setText(info.loadLabel(packageManager));
            holder.getImageView(R.id.iv_app_icon).setImageDrawable(info.loadIcon(packageManager));
        } catch (PackageManager.NameNotFoundException e) {
            // An app removed since it was used keeps its package name and the default icon.
            holder.getTextView(R.id.tv_app_name).setText(item.getPackageName());
            holder.getImageView(R.id.iv_app_icon).setImageDrawable(packageManager.getDefaultActivityIcon());
        }
        holder.getTextView(R.id.tv_app_value).setText(sortMode == 1 ? item.getLaunchCount() + "次"
                : DateTransUtils.formatDuration(item.getUsedTime(), false));
    }
}
