/*
 * Fills the four-column app grid inside each app-center row and routes a tapped icon. Each cell
 * shows a rounded colored badge with a font icon, the app name and a notice dot. The badge color
 * is the entity's own icon_color or, when that is empty, one of eight fixed colors picked by
 * position. A tap on the check-in entry starts the camera sign screen for a result, and any other
 * entry goes through activityJump, which follows the same link rules as the detail screen.
 */
package com.galveza.appcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.config.BaseInfo;
import com.altano.base.utils.DensityUtil;
import com.galveza.appcenter.R;
import com.galveza.appcenter.models.AppCenterAppItemEntity;
import com.galveza.fontlib.DynamicIconTextView;
import com.galveza.util.DrawableUtil;
import com.galveza.util.ToastUtil;

import java.util.List;

public class AppCenterAppItemAdapter extends RecyclerView.Adapter<AppCenterAppItemAdapter.AppCenterAppItemViewHolder> {

    private Context mContext;
    private List<AppCenterAppItemEntity> mDataList;
    /**
     * Scratch slot that each bind writes just before using it; it carries nothing between cells.
     */
    private int random;
    /**
     * Fallback palette, cycled by position: cell 10 gets index 10 % 8 = 2, the third color.
     */
    private String[] colors = new String[]{"#f22a62","#efbd10","#0cd599","#cfb102","#ff8008","#2993f6","#2eace2","#435ca1"};

    public AppCenterAppItemAdapter(Context context, List<AppCenterAppItemEntity> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    @NonNull
    @Override
    public AppCenterAppItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.appcenter_grid_item, viewGroup, false);
        return new AppCenterAppItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppCenterAppItemViewHolder appViewHolder, int i) {
        final AppCenterAppItemEntity appCenterAppItemEntity = mDataList.get(i);
        random = i%8;//随机色

        if(!TextUtils.isEmpty(appCenterAppItemEntity.getIcon_color())){
            // Five dp converted to pixels for the badge corner radius.
            int radius = DensityUtil.dip2px(appViewHolder.image.getContext(),5);  //圆角弧度
            appViewHolder.image.setBackgroundDrawable(DrawableUtil.createDrawable(appCenterAppItemEntity.getIcon_color(),radius));
            appViewHolder.image.setIcon(appCenterAppItemEntity.getIcon_name());
        }else{
            int radius = DensityUtil.dip2px(appViewHolder.image.getContext(),5);  //圆角弧度
            appViewHolder.image.setBackgroundDrawable(DrawableUtil.createDrawable(colors[random],radius));
            appViewHolder.image.setIcon(appCenterAppItemEntity.getIcon_name());
        }
        String text = appCenterAppItemEntity.getName();
        appViewHolder.title.setText(text);
        // The dot shows for a positive notice count and is explicitly hidden otherwise, so a
        // reused holder never keeps another cell's dot.
        if(appCenterAppItemEntity.getNoticeNum()>0){
            appViewHolder.icon.setVisibility(View.VISIBLE);
        }else{
            appViewHolder.icon.setVisibility(View.GONE);
        }
        appViewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(appCenterAppItemEntity.getName().equals("打卡签到")){
                    // The cast needs the context to be an Activity; 1383 is the request code that
                    // activity receives in its result callback.
                    ARouter.getInstance().build("/sign/AYCameraSignActivity")
                            .navigation((Activity) AppCenterAppItemAdapter.this.mContext, 1383);
                }else {
                    activityJump(appCenterAppItemEntity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, as passed for a group without children, yields an empty grid instead of a
        // failure.
        return mDataList==null?0:mDataList.size();
    }

    /**
     * Tests run in order and the first match wins: '/app/!/information' and '/app/!/workflow' by
     * substring, then three exact IOT paths, then the unsupported case, then the web browser. For
     * '/app/!/information/7' the info screen gets tableId '7', the last segment after splitting on
     * '/'.
     */
    public void activityJump(AppCenterAppItemEntity item){
        String[] link = item.getLink().split("/");
        if(item.getLink().contains("/app/"+"!/"+"information")){
            ARouter.getInstance().build("/coreflow/info")
                    .withString("title",item.getName())
                    .withString("tableId",link[link.length-1])
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
        }else if(item.getLink().contains("/app/"+"!/"+"workflow")){
            ARouter.getInstance().build("/coreflow/flow")
                    .withString("title",item.getName())
                    .withString("currentURL", link[link.length-1])
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
        }else if(item.getLink().equals("/video/list")){
            ARouter.getInstance().build("/iot/WuLianJianKongActivity")
                    .withString("linkName",item.getName())
                    .navigation();
        }else if(item.getLink().equals("/device")){
            ARouter.getInstance().build("/iot/WuLianJianCeActivity")
                    .withString("linkName",item.getName())
                    .navigation();
        }else if(item.getLink().equals("/device/alarmanalyse")){
            ARouter.getInstance().build("/iot/WuLianDashboardActivity")
                    .withString("linkName",item.getName())
                    .navigation();
        }else if((item.getLink().contains(BaseInfo.URL)&&!item.getLink().contains("/"+"app"+"/"))||!item.getLink().contains("http")){
            ToastUtil.getInstance().showShortToast("移动端暂不支持此功能！");
        }else{
            // Text before the first 'http' is dropped, so the browser receives a link that starts
            // there.
            int flag = item.getLink().indexOf("http");
            ARouter.getInstance().build("/anyuan_android/WebBrowserActivity")
                    .withString("URL",item.getLink().substring(flag))
                    .withString("linkName",item.getName())
                    .navigation();
        }
    }

    public class AppCenterAppItemViewHolder extends RecyclerView.ViewHolder{

        private DynamicIconTextView image;
        private TextView title;
        private View icon;

        public AppCenterAppItemViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_icon);
            title = itemView.findViewById(R.id.item_title);
            icon = itemView.findViewById(R.id.icon);
        }
    }

}
