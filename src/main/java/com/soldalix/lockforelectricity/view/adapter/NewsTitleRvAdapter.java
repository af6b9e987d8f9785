/*
 * Binds news entries into rows that show either one large image or a nested grid of thumbnails,
 * chosen by how many comma-separated pieces the entry's pic string has. Each bind splits pic,
 * builds the URL list through getPhotoData, sizes a GridLayoutManager to that count and toggles
 * the two view groups. Title, source and time are written into both layout variants, so whichever
 * group is visible shows them. The nested NewsItemPhotoAdapter1 and the photo list are fields that
 * each bind overwrites, so they hold only the most recently bound row's data.
 */
package com.soldalix.lockforelectricity.view.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.data.NewsCallbackData;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.imageloaderutils.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsTitleRvAdapter extends BaseQuickAdapter<NewsCallbackData.ResultBean.ListBean, BaseViewHolder> {
    /**
     * Replaced on every convert call; it is not per-row state.
     */
    private List<String> photoData = new ArrayList<>();

    private NewsItemPhotoAdapter1 mNewsItemPhotoAdapter1;

    public NewsTitleRvAdapter(List<NewsCallbackData.ResultBean.ListBean> data) {
        super(R.layout.item_fragment_home_sub_rv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsCallbackData.ResultBean.ListBean item) {
        ImageView iv_newsIcon = helper.getView(R.id.iv_item_news_content_sign_icon);
        Group groupSrc = helper.getView(R.id.view_item_news_content_srcGroup);
        Group groupList = helper.getView(R.id.view_item_news_content_listGroup);
        RecyclerView rv_iconList = helper.getView(R.id.rv_item_news_content_iconContent);
        //是否有多个图片资源
        String[] picList = item.getPic().split(",");
        // Counts the split pieces of pic. For example, "a.jpg,b.jpg,c.jpg" gives 3, so the grid
        // gets 3 columns and the multi-image branch runs.
        int lineSize = picList.length;
        photoData = getPhotoData(item.getPic());

        rv_iconList.setLayoutManager(new GridLayoutManager(mContext, lineSize));
        // One piece: show the large rounded image and its source group, and hide the thumbnail
        // grid.
        if (lineSize == 1) {//无多图
            ImageLoadUtils.loadRoundedImageWithUrl(mContext, photoData.get(0), 5, R.drawable.ic_about_logo, iv_newsIcon);

            groupSrc.setVisibility(View.VISIBLE);
            iv_newsIcon.setVisibility(View.VISIBLE);
            groupList.setVisibility(View.GONE);
        } else {//多图
            groupSrc.setVisibility(View.GONE);
            iv_newsIcon.setVisibility(View.GONE);
            groupList.setVisibility(View.VISIBLE);
            //间距 (a recycled row drops the spacing of its earlier item first)
            while (rv_iconList.getItemDecorationCount() > 0) {
                rv_iconList.removeItemDecorationAt(0);
            }
            // Adds 10 dp of left spacing, converted to px, before each thumbnail.
            rv_iconList.addItemDecoration(new SpaceItemLeftDecoration(UiUtils.dip2px(10), lineSize));
            //adapter
            mNewsItemPhotoAdapter1 = new NewsItemPhotoAdapter1(photoData);
            rv_iconList.setAdapter(mNewsItemPhotoAdapter1);
        }

        //title
        helper.setText(R.id.tv_item_news_content_title, item.getTitle());
        // Both copies of source and time are filled so that either visible layout group shows
        // them.
        helper.setText(R.id.tv_news_content_newsSource, "来源: " + item.getSrc());
        helper.setText(R.id.tv_news_content_newsSource2, "来源: " + item.getSrc());
        helper.setText(R.id.tv_item_news_content_release_time, item.getTime());
        helper.setText(R.id.tv_item_news_content_release_time2, item.getTime());


        //绑定点击事件
        helper.addOnClickListener(R.id.view_item_news_content_icon_overView);
    }

    /**
     * Splits the comma list and passes each piece to CommonUtils.listAddAvoidNull, which decides
     * whether that piece is added.
     */
    private List<String> getPhotoData(String source) {
        List<String> result = new ArrayList<>();
        String[] urlList = source.split(",");
        for (String url : urlList) {
            CommonUtils.listAddAvoidNull(result, url);
        }

        return result;
    }

}
