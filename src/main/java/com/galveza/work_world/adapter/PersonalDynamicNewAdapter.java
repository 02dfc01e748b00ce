/*
 * Feeds a RecyclerView with a personal timeline of posts, turning a flat list of TimelineItem rows
 * into three kinds of row: a year header, a post row that starts a date and shows day and month,
 * and a post row that continues under the previous date. Binding picks the row kind from the item
 * type. bindPostContent then shows one of four content panels for post types 0 to 5: plain text,
 * an image grid, text with an image grid, or a link or file card. Each image grid is first reset
 * to equal weights by applyFullImageWeights or applyFullImageWithTextWeights, and the branch for
 * the picture count then zeroes cells to reshape it. Taps route through ARouter to the post
 * detail, image browser, web browser or file preview screens. Long presses on link or file cards
 * open option dialogs whose entries depend on flags stored in Hawk.
 */
package com.galveza.work_world.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.entity.ShareMsgEntity;
import com.altano.appresource.util.ToastUtil;
import com.altano.appresource.util.ContentUtils;
import com.altano.appresource.view.AYTextView;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.facebook.drawee.drawable.ScalingUtils;
import com.orhanobut.hawk.Hawk;
import com.galveza.db.entity.PictureEntity;
import com.galveza.db.entity.PostItem;
import com.galveza.view.ScaleImageView.FbImageView;
import com.galveza.work_world.R;
import com.galveza.work_world.activity.PersonalDynamicNewActivity;
import com.galveza.work_world.activity.TimelineItem;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;
import com.seapeak.recyclebundle.BaseViewHolder;

import io.rong.imkit.RongContext;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.utils.FileTypeUtils;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Adapter over a list it owns. The list changes only through setPostList and clearPostList, and
 * each adapter position indexes it directly for view type, binding and count.
 */
public class PersonalDynamicNewAdapter extends BaseRecyclerAdapter {

    /**
     * Backing list owned by the adapter. addAll copies the caller's element references into it, so
     * later changes to the caller's own list are not seen until setPostList runs again.
     */
    private List<TimelineItem> postList = new ArrayList<>();
    /**
     * Built once from the constructor context and reused by onCreateViewHolder for all three row
     * layouts.
     */
    private LayoutInflater inflater;
    /**
     * Besides building dialogs and starting activities, this context is cast to
     * PersonalDynamicNewActivity in openPostDetail and to Activity in previewFile. The adapter
     * therefore has to be built with that activity, not an application context.
     */
    private Context context;
    /**
     * Current calendar year as text. It is set once by initCurrentYear at construction, compared
     * with the text of each year header, and not refreshed afterwards.
     */
    private String currentYear = "";

    /**
     * Request code for the post detail screen, which openPostDetail starts for result so the
     * hosting activity can tell that result apart in onActivityResult.
     */
    public final static int POST_DETAIL_REQUEST_CODE = 10001;

    public PersonalDynamicNewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Must run before any bind, because YearViewHolder binding compares against currentYear.
        // With the initial empty string no header would match, and every header would be shown.
        initCurrentYear();
    }

    /**
     * Replaces the contents with the given items; the argument must be non-null since addAll is
     * called on it. The adapter is not notified here, so the caller has to refresh the
     * RecyclerView afterwards.
     */
    public void setPostList(List<TimelineItem> list) {
        if (!postList.isEmpty()) {
            postList.clear();
        }

        postList.addAll(list);
    }

    /**
     * Empties the list without notifying. getItemCount returns 0 afterwards, but the screen
     * changes only once the caller refreshes it.
     */
    public void clearPostList() {
        if (!postList.isEmpty()) {
            postList.clear();
        }
    }

    /**
     * Maps the item's type field to a view type: 0 becomes the year header, 1 the dated post row,
     * and any other value, for example 2 or 7, the continuation row.
     */
    @Override
    public int getItemViewType(int position) {
        if (postList.get(position).getType() == 0) {
            return 0;
        } else if (postList.get(position).getType() == 1) {
            return 1;
        }

        // Default case. onCreateViewHolder also treats every view type other than 0 and 1 as the
        // continuation row, so the two methods stay in step.
        return 2;
    }

    /**
     * Inflates the layout that matches getItemViewType. The parent is passed with attachToRoot
     * false so the layout params are resolved from the parent while the RecyclerView attaches the
     * view itself.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The numbers compared here are the ones getItemViewType returns; a new row kind needs a
        // branch in both methods.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_personal_dynamic_new_year_layout, parent, false);
            return new YearViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_personal_dynamic_new_time_point_layout, parent, false);
            return new TimePointViewHolder(view);
        }

        View view = inflater.inflate(R.layout.item_personal_dynamic_new_timeline_layout, parent, false);
        return new TimeLineViewHolder(view);
    }

    /**
     * Binds a row by the holder's class rather than by the view type number. Year rows set only
     * the header text. Both post rows delegate their content to bindPostContent and attach a row
     * click that opens the post detail.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Final so the anonymous click listeners created below can capture the item and its post
        // from this bind.
        final TimelineItem item = postList.get(position);
        if (holder instanceof YearViewHolder) {
            // The comparison is on text, so the item's year must be non-null and formatted exactly
            // like currentYear (plain digits, no padding or suffix) for the match to succeed.
            if (item.getYear().equals(currentYear)) {
                // the header of the current year is collapsed
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((YearViewHolder) holder).itemPersonalDynamicNewYearTv.getLayoutParams();
                // Width and height of 0 keep the view in the layout but make it take no space. Its
                // text is left as it was.
                layoutParams.width = 0;
                layoutParams.height = 0;
                ((YearViewHolder) holder).itemPersonalDynamicNewYearTv.setLayoutParams(layoutParams);
            } else {
                // Holders are recycled, so a header collapsed earlier for the current year must
                // have WRAP_CONTENT restored here, or it would stay invisible when reused for
                // another year. The text is then the year followed by the character 年.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((YearViewHolder) holder).itemPersonalDynamicNewYearTv.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ((YearViewHolder) holder).itemPersonalDynamicNewYearTv.setLayoutParams(layoutParams);
                ((YearViewHolder) holder).itemPersonalDynamicNewYearTv.setText(item.getYear() + "年");
            }
        } else if (holder instanceof TimePointViewHolder) {
            // Only this dated row fills a day and a month; the continuation row below skips them.
            final PostItem postItem = item.getPostItem();
            // create time starts with the month and the day, "MM-dd"
            String month = postItem.getCreateTime().substring(0, 2);
            // createTime must have at least five characters. Characters 0 and 1 are the month and
            // characters 3 and 4 the day, so the separator at index 2 is skipped. The day is shown
            // bare and the month gets 月 appended. A shorter string throws
            // StringIndexOutOfBoundsException.
            String day = postItem.getCreateTime().substring(3, 5);
            ((TimePointViewHolder) holder).itemPersonalDynamicNewDayTv.setText("" + day);
            ((TimePointViewHolder) holder).itemPersonalDynamicNewMonthTv.setText(month + "月");

            // Fills the content panels the same way for both post row kinds; the panel choice
            // comes only from postItem.
            bindPostContent(holder, position, postItem);

            ((TimePointViewHolder) holder).itemPersonalDynamicPostTimePointLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click anywhere on the row opens the detail screen. Image cells and the
                    // attachment card set their own listeners, and those consume the touch in
                    // their own area.
                    openPostDetail(postItem);
                }
            });
        } else if (holder instanceof TimeLineViewHolder) {
            // Continuation rows carry a post but no date, so only the content and the row click
            // are bound.
            final PostItem postItem = item.getPostItem();

            // Same content binding as the dated row, through the TimeLineViewHolder branches of
            // bindPostContent.
            bindPostContent(holder, position, postItem);

            ((TimeLineViewHolder) holder).itemPersonalDynamicPostTimeLineLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPostDetail(postItem);
                }
            });
        }
    }


    /**
     * Picks the panel by postType: "0" text, "1" images, "2" text with images, "3" link, and "4"
     * or "5" file. Each branch sets all four panel visibilities explicitly, because a recycled
     * holder may still show the panel of its previous post.
     */
    private void bindPostContent(BaseViewHolder holder, int position, final PostItem postItem) {
        // The constant is compared first, so a null postType matches no branch instead of
        // throwing.
        if ("0".equals(postItem.getPostType())) {
            // 纯文本
            if (holder instanceof TimePointViewHolder) {
                ((TimePointViewHolder) holder).itemPostTextLayout.setVisibility(View.VISIBLE);
                ((TimePointViewHolder) holder).itemPostImageLayout.setVisibility(View.GONE);
                ((TimePointViewHolder) holder).itemPostImageWithTextLayout.setVisibility(View.GONE);
                ((TimePointViewHolder) holder).itemPostAttachLayout.setVisibility(View.GONE);

                ((TimePointViewHolder) holder).itemPostTextTv.setmText(postItem.getContent());
            } else if (holder instanceof TimeLineViewHolder) {
                ((TimeLineViewHolder) holder).itemPostTextLayout.setVisibility(View.VISIBLE);
                ((TimeLineViewHolder) holder).itemPostImageLayout.setVisibility(View.GONE);
                ((TimeLineViewHolder) holder).itemPostImageWithTextLayout.setVisibility(View.GONE);
                ((TimeLineViewHolder) holder).itemPostAttachLayout.setVisibility(View.GONE);

                ((TimeLineViewHolder) holder).itemPostTextTv.setmText(postItem.getContent());
            }
        } else if ("1".equals(postItem.getPostType())) {
            // 图片
            if (holder instanceof TimePointViewHolder) {
                ((TimePointViewHolder) holder).itemPostTextLayout.setVisibility(View.GONE);
                ((TimePointViewHolder) holder).itemPostImageLayout.setVisibility(View.VISIBLE);
                ((TimePointViewHolder) holder).itemPostImageWithTextLayout.setVisibility(View.GONE);
                ((TimePointViewHolder) holder).itemPostAttachLayout.setVisibility(View.GONE);

                // A null picture list goes to the final else, which shows a zero count and
                // collapses the grid. Otherwise the label shows the full list size, even when more
                // than four pictures exist and only four are drawn.
                if (postItem.getPics() != null) {
                    ((TimePointViewHolder) holder).itemPostImageCountTv.setText("共" + postItem.getPics().size() + "张");

                    // One picture: after all weights are reset, the left-bottom cell and the whole
                    // right column get weight 0, so the left-top cell fills the grid alone.
                    if (postItem.getPics().size() == 1) {
                        applyFullImageWeights(holder);
                        LinearLayout.LayoutParams leftBottomParams = (LinearLayout.LayoutParams) ((TimePointViewHolder) holder).itemPostImageLeftBottomIv.getLayoutParams();
                        leftBottomParams.weight = 0;
                        ((TimePointViewHolder) holder).itemPostImageLeftBottomIv.setLayoutParams(leftBottomParams);

                        LinearLayout.LayoutParams rightLayoutParams = (LinearLayout.LayoutParams) ((TimePointViewHolder) holder).itemPostImageRightLayout.getLayoutParams();
                        rightLayoutParams.weight = 0;
                        ((TimePointViewHolder) holder).itemPostImageRightLayout.setLayoutParams(rightLayoutParams);

                        // Grid cells load the thumbnail URL only; the full list is handed to the
                        // image browser on tap.
                        PictureEntity pictureEntity = postItem.getPics().get(0);
                        ((TimePointViewHolder) holder).itemPostImageLeftTopIv.setImageUriWithHttp(pictureEntity.getThumbnail());
                        ((TimePointViewHolder) holder).itemPostImageLeftTopIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The index passed is the picture's position in getPics(), so the
                                // browser opens on the tapped picture.
                                openImageBrowser(postItem, 0);
                            }
                        });
                    } else if (postItem.getPics().size() == 2) {
                        // Two pictures: both bottom cells get weight 0, leaving the two top cells
                        // side by side, each half the width because the columns share weight 1.
                        applyFullImageWeights(holder);
                        LinearLayout.LayoutParams leftBottomParams = (LinearLayout.LayoutParams) ((TimePointViewHolder) holder).itemPostImageLeftBottomIv.getLayoutParams();
                        leftBottomParams.weight = 0;
                        ((TimePointViewHolder) holder).itemPostImageLeftBottomIv.setLayoutParams(leftBottomParams);

                        LinearLayout.LayoutParams rightBottomParams = (LinearLayout.LayoutParams) ((TimePointViewHolder) holder).itemPostImageRightBottomIv.getLayoutParams();
                        rightBottomParams.weight = 0;
                        ((TimePointViewHolder) holder).itemPostImageRightBottomIv.setLayoutParams(rightBottomParams);

                        // Index 0 goes to the left cell and index 1 to the right, matching the
                        // indices passed to openImageBrowser below.
                        PictureEntity pictureEntity = postItem.getPics().get(0);
                        PictureEntity pictureEntity1 = postItem.getPics().get(1);

                        ((TimePointViewHolder) holder).itemPostImageLeftTopIv.setImageUriWithHttp(pictureEntity.getThumbnail());
                        ((TimePointViewHolder) holder).itemPostImageRightTopIv.setImageUriWithHttp(pictureEntity1.getThumbnail());

                        ((TimePointViewHolder) holder).itemPostImageLeftTopIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 0);
                            }
                        });

                        ((TimePointViewHolder) holder).itemPostImageRightTopIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 1);
                            }
                        });
                    } else if (postItem.getPics().size() == 3) {
                        // Three pictures: only the left-bottom cell is removed. Picture 0 fills
                        // the left column, and pictures 1 and 2 stack in the right column.
                        applyFullImageWeights(holder);
                        LinearLayout.LayoutParams leftBottomParams = (LinearLayout.LayoutParams) ((TimePointViewHolder) holder).itemPostImageLeftBottomIv.getLayoutParams();
                        leftBottomParams.weight = 0;
                        ((TimePointViewHolder) holder).itemPostImageLeftBottomIv.setLayoutParams(leftBottomParams);

                        PictureEntity pictureEntity = postItem.getPics().get(0);
                        PictureEntity pictureEntity1 = postItem.getPics().get(1);
                        PictureEntity pictureEntity2 = postItem.getPics().get(2);

                        ((TimePointViewHolder) holder).itemPostImageLeftTopIv.setImageUriWithHttp(pictureEntity.getThumbnail());
                        ((TimePointViewHolder) holder).itemPostImageRightTopIv.setImageUriWithHttp(pictureEntity1.getThumbnail());
                        ((TimePointViewHolder) holder).itemPostImageRightBottomIv.setImageUriWithHttp(pictureEntity2.getThumbnail());

                        ((TimePointViewHolder) holder).itemPostImageLeftTopIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 0);
                            }
                        });

                        ((TimePointViewHolder) holder).itemPostImageRightTopIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 1);
                            }
                        });

                        ((TimePointViewHolder) holder).itemPostImageRightBottomIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 2);
                            }
                        });
                    } else if (postItem.getPics().size() >= 4) {
                        // Four or more pictures: every cell keeps weight 1, forming a 2x2 grid,
                        // and only indices 0 to 3 are drawn.
                        applyFullImageWeights(holder);

                        // Placement is row by row: 0 at left-top, 1 at right-top, 2 at left-bottom
                        // and 3 at right-bottom. The listeners below pass the same indices, so
                        // moving a picture means changing both places.
                        PictureEntity pictureEntity = postItem.getPics().get(0);
                        PictureEntity pictureEntity1 = postItem.getPics().get(1);
                        PictureEntity pictureEntity2 = postItem.getPics().get(2);
                        PictureEntity pictureEntity3 = postItem.getPics().get(3);

                        ((TimePointViewHolder) holder).itemPostImageLeftTopIv.setImageUriWithHttp(pictureEntity.getThumbnail());
                        ((TimePointViewHolder) holder).itemPostImageLeftBottomIv.setImageUriWithHttp(pictureEntity2.getThumbnail());
                        ((TimePointViewHolder) holder).itemPostImageRightTopIv.setImageUriWithHttp(pictureEntity1.getThumbnail());
                        ((TimePointViewHolder) holder).itemPostImageRightBottomIv.setImageUriWithHttp(pictureEntity3.getThumbnail());

                        ((TimePointViewHolder) holder).itemPostImageLeftTopIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 0);
                            }
                        });

                        ((TimePointViewHolder) holder).itemPostImageLeftBottomIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 2);
                            }
                        });

                        ((TimePointViewHolder) holder).itemPostImageRightTopIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 1);
                            }
                        });

                        ((TimePointViewHolder) holder).itemPostImageRightBottomIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 3);
                            }
                        });
                    } else {
                        ((TimePointViewHolder) holder).itemPostImageCountTv.setText("共0张");
                        // Reached only for a non-null empty list, since sizes 1, 2, 3 and 4 or
                        // more are handled above. Unlike the other branches, applyFullImageWeights
                        // is not called here, so only these two weights change.
                        LinearLayout.LayoutParams leftBottomParams = (LinearLayout.LayoutParams) ((TimePointViewHolder) holder).itemPostImageLeftBottomIv.getLayoutParams();
                        leftBottomParams.weight = 0;
                        ((TimePointViewHolder) holder).itemPostImageLeftBottomIv.setLayoutParams(leftBottomParams);

                        LinearLayout.LayoutParams rightLayoutParams = (LinearLayout.LayoutParams) ((TimePointViewHolder) holder).itemPostImageRightLayout.getLayoutParams();
                        rightLayoutParams.weight = 0;
                        ((TimePointViewHolder) holder).itemPostImageRightLayout.setLayoutParams(rightLayoutParams);
                    }
                } else {
                    ((TimePointViewHolder) holder).itemPostImageCountTv.setText("共0张");
                    // A null picture list is handled like an empty one: a zero count, with the
                    // left-bottom cell and right column collapsed.
                    LinearLayout.LayoutParams leftBottomParams = (LinearLayout.LayoutParams) ((TimePointViewHolder) holder).itemPostImageLeftBottomIv.getLayoutParams();
                    leftBottomParams.weight = 0;
                    ((TimePointViewHolder) holder).itemPostImageLeftBottomIv.setLayoutParams(leftBottomParams);

                    LinearLayout.LayoutParams rightLayoutParams = (LinearLayout.LayoutParams) ((TimePointViewHolder) holder).itemPostImageRightLayout.getLayoutParams();
                    rightLayoutParams.weight = 0;
                    ((TimePointViewHolder) holder).itemPostImageRightLayout.setLayoutParams(rightLayoutParams);
                }
            } else if (holder instanceof TimeLineViewHolder) {
                ((TimeLineViewHolder) holder).itemPostTextLayout.setVisibility(View.GONE);
                ((TimeLineViewHolder) holder).itemPostImageLayout.setVisibility(View.VISIBLE);
                ((TimeLineViewHolder) holder).itemPostImageWithTextLayout.setVisibility(View.GONE);
                ((TimeLineViewHolder) holder).itemPostAttachLayout.setVisibility(View.GONE);

                // Same grid rules as the dated row above, applied to the continuation row's own
                // views.
                if (postItem.getPics() != null) {
                    ((TimeLineViewHolder) holder).itemPostImageCountTv.setText("共" + postItem.getPics().size() + "张");

                    // One picture: left-bottom cell and right column zeroed, so the left-top cell
                    // fills the grid.
                    if (postItem.getPics().size() == 1) {
                        applyFullImageWeights(holder);
                        LinearLayout.LayoutParams leftBottomParams = (LinearLayout.LayoutParams) ((TimeLineViewHolder) holder).itemPostImageLeftBottomIv.getLayoutParams();
                        leftBottomParams.weight = 0;
                        ((TimeLineViewHolder) holder).itemPostImageLeftBottomIv.setLayoutParams(leftBottomParams);

                        LinearLayout.LayoutParams rightLayoutParams = (LinearLayout.LayoutParams) ((TimeLineViewHolder) holder).itemPostImageRightLayout.getLayoutParams();
                        rightLayoutParams.weight = 0;
                        ((TimeLineViewHolder) holder).itemPostImageRightLayout.setLayoutParams(rightLayoutParams);

                        PictureEntity pictureEntity = postItem.getPics().get(0);
                        ((TimeLineViewHolder) holder).itemPostImageLeftTopIv.setImageUriWithHttp(pictureEntity.getThumbnail());
                        ((TimeLineViewHolder) holder).itemPostImageLeftTopIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 0);
                            }
                        });
                    } else if (postItem.getPics().size() == 2) {
                        // Two pictures: both bottom cells zeroed, leaving the two top cells side
                        // by side.
                        applyFullImageWeights(holder);
                        LinearLayout.LayoutParams leftBottomParams = (LinearLayout.LayoutParams) ((TimeLineViewHolder) holder).itemPostImageLeftBottomIv.getLayoutParams();
                        leftBottomParams.weight = 0;
                        ((TimeLineViewHolder) holder).itemPostImageLeftBottomIv.setLayoutParams(leftBottomParams);

                        LinearLayout.LayoutParams rightBottomParams = (LinearLayout.LayoutParams) ((TimeLineViewHolder) holder).itemPostImageRightBottomIv.getLayoutParams();
                        rightBottomParams.weight = 0;
                        ((TimeLineViewHolder) holder).itemPostImageRightBottomIv.setLayoutParams(rightBottomParams);

                        PictureEntity pictureEntity = postItem.getPics().get(0);
                        PictureEntity pictureEntity1 = postItem.getPics().get(1);

                        ((TimeLineViewHolder) holder).itemPostImageLeftTopIv.setImageUriWithHttp(pictureEntity.getThumbnail());
                        ((TimeLineViewHolder) holder).itemPostImageRightTopIv.setImageUriWithHttp(pictureEntity1.getThumbnail());

                        ((TimeLineViewHolder) holder).itemPostImageLeftTopIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 0);
                            }
                        });

                        ((TimeLineViewHolder) holder).itemPostImageRightTopIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 1);
                            }
                        });
                    } else if (postItem.getPics().size() == 3) {
                        // Three pictures: left-bottom zeroed, so picture 0 fills the left column
                        // and pictures 1 and 2 stack on the right.
                        applyFullImageWeights(holder);
                        LinearLayout.LayoutParams leftBottomParams = (LinearLayout.LayoutParams) ((TimeLineViewHolder) holder).itemPostImageLeftBottomIv.getLayoutParams();
                        leftBottomParams.weight = 0;
                        ((TimeLineViewHolder) holder).itemPostImageLeftBottomIv.setLayoutParams(leftBottomParams);

                        PictureEntity pictureEntity = postItem.getPics().get(0);
                        PictureEntity pictureEntity1 = postItem.getPics().get(1);
                        PictureEntity pictureEntity2 = postItem.getPics().get(2);

                        ((TimeLineViewHolder) holder).itemPostImageLeftTopIv.setImageUriWithHttp(pictureEntity.getThumbnail());
                        ((TimeLineViewHolder) holder).itemPostImageRightTopIv.setImageUriWithHttp(pictureEntity1.getThumbnail());
                        ((TimeLineViewHolder) holder).itemPostImageRightBottomIv.setImageUriWithHttp(pictureEntity2.getThumbnail());

                        ((TimeLineViewHolder) holder).itemPostImageLeftTopIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 0);
                            }
                        });

                        ((TimeLineViewHolder) holder).itemPostImageRightTopIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 1);
                            }
                        });

                        ((TimeLineViewHolder) holder).itemPostImageRightBottomIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 2);
                            }
                        });
                    } else if (postItem.getPics().size() >= 4) {
                        // Four or more pictures: full 2x2 grid drawing indices 0 to 3.
                        applyFullImageWeights(holder);

                        // Same row-by-row placement as the dated row: index 2 goes to left-bottom
                        // and index 1 to right-top.
                        PictureEntity pictureEntity = postItem.getPics().get(0);
                        PictureEntity pictureEntity1 = postItem.getPics().get(1);
                        PictureEntity pictureEntity2 = postItem.getPics().get(2);
                        PictureEntity pictureEntity3 = postItem.getPics().get(3);

                        ((TimeLineViewHolder) holder).itemPostImageLeftTopIv.setImageUriWithHttp(pictureEntity.getThumbnail());
                        ((TimeLineViewHolder) holder).itemPostImageLeftBottomIv.setImageUriWithHttp(pictureEntity2.getThumbnail());
                        ((TimeLineViewHolder) holder).itemPostImageRightTopIv.setImageUriWithHttp(pictureEntity1.getThumbnail());
                        ((TimeLineViewHolder) holder).itemPostImageRightBottomIv.setImageUriWithHttp(pictureEntity3.getThumbnail());

                        ((TimeLineViewHolder) holder).itemPostImageLeftTopIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 0);
                            }
                        });

                        ((TimeLineViewHolder) holder).itemPostImageLeftBottomIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 2);
                            }
                        });

                        ((TimeLineViewHolder) holder).itemPostImageRightTopIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 1);
                            }
                        });

                        ((TimeLineViewHolder) holder).itemPostImageRightBottomIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 3);
                            }
                        });
                    } else {
                        ((TimeLineViewHolder) holder).itemPostImageCountTv.setText("共0张");
                        // Empty list on the continuation row: zero count and collapsed cells,
                        // without the weight reset.
                        LinearLayout.LayoutParams leftBottomParams = (LinearLayout.LayoutParams) ((TimeLineViewHolder) holder).itemPostImageLeftBottomIv.getLayoutParams();
                        leftBottomParams.weight = 0;
                        ((TimeLineViewHolder) holder).itemPostImageLeftBottomIv.setLayoutParams(leftBottomParams);

                        LinearLayout.LayoutParams rightLayoutParams = (LinearLayout.LayoutParams) ((TimeLineViewHolder) holder).itemPostImageRightLayout.getLayoutParams();
                        rightLayoutParams.weight = 0;
                        ((TimeLineViewHolder) holder).itemPostImageRightLayout.setLayoutParams(rightLayoutParams);
                    }
                } else {
                    ((TimeLineViewHolder) holder).itemPostImageCountTv.setText("共0张");
                    // Null list on the continuation row, handled like the empty list.
                    LinearLayout.LayoutParams leftBottomParams = (LinearLayout.LayoutParams) ((TimeLineViewHolder) holder).itemPostImageLeftBottomIv.getLayoutParams();
                    leftBottomParams.weight = 0;
                    ((TimeLineViewHolder) holder).itemPostImageLeftBottomIv.setLayoutParams(leftBottomParams);

                    LinearLayout.LayoutParams rightLayoutParams = (LinearLayout.LayoutParams) ((TimeLineViewHolder) holder).itemPostImageRightLayout.getLayoutParams();
                    rightLayoutParams.weight = 0;
                    ((TimeLineViewHolder) holder).itemPostImageRightLayout.setLayoutParams(rightLayoutParams);
                }
            }
        } else if ("2".equals(postItem.getPostType())) {
            // Text with images: the content text is set before the grid, and unlike type "1" no
            // count label is filled for this panel.
            if (holder instanceof TimePointViewHolder) {
                ((TimePointViewHolder) holder).itemPostTextLayout.setVisibility(View.GONE);
                ((TimePointViewHolder) holder).itemPostImageLayout.setVisibility(View.GONE);
                ((TimePointViewHolder) holder).itemPostImageWithTextLayout.setVisibility(View.VISIBLE);
                ((TimePointViewHolder) holder).itemPostAttachLayout.setVisibility(View.GONE);

                ((TimePointViewHolder) holder).itemPostImageWithTextContentTv.setmText(postItem.getContent());

                // A null or empty list collapses the same cells as in the image-only panel, while
                // the text stays visible.
                if (postItem.getPics() != null) {
                    if (postItem.getPics().size() == 1) {
                        // Resets the six weights of the text-with-images grid. Its views are
                        // separate from the image-only grid, so it has its own reset helper.
                        applyFullImageWithTextWeights(holder);
                        // One picture: the left-bottom cell and right column of this grid get
                        // weight 0, so the left-top cell fills it.
                        LinearLayout.LayoutParams leftBottomParams = (LinearLayout.LayoutParams) ((TimePointViewHolder) holder).itemPostImageWithTextLeftBottomIv.getLayoutParams();
                        leftBottomParams.weight = 0;
                        ((TimePointViewHolder) holder).itemPostImageWithTextLeftBottomIv.setLayoutParams(leftBottomParams);

                        LinearLayout.LayoutParams rightLayoutParams = (LinearLayout.LayoutParams) ((TimePointViewHolder) holder).itemPostImageWithTextRightLayout.getLayoutParams();
                        rightLayoutParams.weight = 0;
                        ((TimePointViewHolder) holder).itemPostImageWithTextRightLayout.setLayoutParams(rightLayoutParams);

                        PictureEntity pictureEntity = postItem.getPics().get(0);
                        ((TimePointViewHolder) holder).itemPostImageWithTextLeftTopIv.setImageUriWithHttp(pictureEntity.getThumbnail());
                        ((TimePointViewHolder) holder).itemPostImageWithTextLeftTopIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 0);
                            }
                        });
                    } else if (postItem.getPics().size() == 2) {
                        // Two pictures: both bottom cells of this grid are zeroed, so the top
                        // cells show indices 0 and 1.
                        applyFullImageWithTextWeights(holder);
                        LinearLayout.LayoutParams leftBottomParams = (LinearLayout.LayoutParams) ((TimePointViewHolder) holder).itemPostImageWithTextLeftBottomIv.getLayoutParams();
                        leftBottomParams.weight = 0;
                        ((TimePointViewHolder) holder).itemPostImageWithTextLeftBottomIv.setLayoutParams(leftBottomParams);

                        LinearLayout.LayoutParams rightBottomParams = (LinearLayout.LayoutParams) ((TimePointViewHolder) holder).itemPostImageWithTextRightBottomIv.getLayoutParams();
                        rightBottomParams.weight = 0;
                        ((TimePointViewHolder) holder).itemPostImageWithTextRightBottomIv.setLayoutParams(rightBottomParams);

                        PictureEntity pictureEntity = postItem.getPics().get(0);
                        PictureEntity pictureEntity1 = postItem.getPics().get(1);

                        ((TimePointViewHolder) holder).itemPostImageWithTextLeftTopIv.setImageUriWithHttp(pictureEntity.getThumbnail());
                        ((TimePointViewHolder) holder).itemPostImageWithTextRightTopIv.setImageUriWithHttp(pictureEntity1.getThumbnail());

                        ((TimePointViewHolder) holder).itemPostImageWithTextLeftTopIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 0);
                            }
                        });

                        ((TimePointViewHolder) holder).itemPostImageWithTextRightTopIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 1);
                            }
                        });
                    } else if (postItem.getPics().size() == 3) {
                        // Three pictures: only the left-bottom cell is zeroed. Index 0 fills the
                        // left column and indices 1 and 2 stack on the right.
                        applyFullImageWithTextWeights(holder);
                        LinearLayout.LayoutParams leftBottomParams = (LinearLayout.LayoutParams) ((TimePointViewHolder) holder).itemPostImageWithTextLeftBottomIv.getLayoutParams();
                        leftBottomParams.weight = 0;
                        ((TimePointViewHolder) holder).itemPostImageWithTextLeftBottomIv.setLayoutParams(leftBottomParams);

                        PictureEntity pictureEntity = postItem.getPics().get(0);
                        PictureEntity pictureEntity1 = postItem.getPics().get(1);
                        PictureEntity pictureEntity2 = postItem.getPics().get(2);

                        ((TimePointViewHolder) holder).itemPostImageWithTextLeftTopIv.setImageUriWithHttp(pictureEntity.getThumbnail());
                        ((TimePointViewHolder) holder).itemPostImageWithTextRightTopIv.setImageUriWithHttp(pictureEntity1.getThumbnail());
                        ((TimePointViewHolder) holder).itemPostImageWithTextRightBottomIv.setImageUriWithHttp(pictureEntity2.getThumbnail());

                        ((TimePointViewHolder) holder).itemPostImageWithTextLeftTopIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 0);
                            }
                        });

                        ((TimePointViewHolder) holder).itemPostImageWithTextRightTopIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 1);
                            }
                        });

                        ((TimePointViewHolder) holder).itemPostImageWithTextRightBottomIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 2);
                            }
                        });
                    } else if (postItem.getPics().size() >= 4) {
                        // Four or more pictures: full 2x2 grid with the same row-by-row index
                        // placement as the image-only panel.
                        applyFullImageWithTextWeights(holder);

                        PictureEntity pictureEntity = postItem.getPics().get(0);
                        PictureEntity pictureEntity1 = postItem.getPics().get(1);
                        PictureEntity pictureEntity2 = postItem.getPics().get(2);
                        PictureEntity pictureEntity3 = postItem.getPics().get(3);

                        ((TimePointViewHolder) holder).itemPostImageWithTextLeftTopIv.setImageUriWithHttp(pictureEntity.getThumbnail());
                        ((TimePointViewHolder) holder).itemPostImageWithTextLeftBottomIv.setImageUriWithHttp(pictureEntity2.getThumbnail());
                        ((TimePointViewHolder) holder).itemPostImageWithTextRightTopIv.setImageUriWithHttp(pictureEntity1.getThumbnail());
                        ((TimePointViewHolder) holder).itemPostImageWithTextRightBottomIv.setImageUriWithHttp(pictureEntity3.getThumbnail());

                        ((TimePointViewHolder) holder).itemPostImageWithTextLeftTopIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 0);
                            }
                        });

                        ((TimePointViewHolder) holder).itemPostImageWithTextLeftBottomIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 2);
                            }
                        });

                        ((TimePointViewHolder) holder).itemPostImageWithTextRightTopIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 1);
                            }
                        });

                        ((TimePointViewHolder) holder).itemPostImageWithTextRightBottomIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 3);
                            }
                        });
                    } else {
                        // Non-null empty list: only the left-bottom cell and right column are
                        // zeroed, without a prior reset.
                        LinearLayout.LayoutParams leftBottomParams = (LinearLayout.LayoutParams) ((TimePointViewHolder) holder).itemPostImageWithTextLeftBottomIv.getLayoutParams();
                        leftBottomParams.weight = 0;
                        ((TimePointViewHolder) holder).itemPostImageWithTextLeftBottomIv.setLayoutParams(leftBottomParams);

                        LinearLayout.LayoutParams rightLayoutParams = (LinearLayout.LayoutParams) ((TimePointViewHolder) holder).itemPostImageWithTextRightLayout.getLayoutParams();
                        rightLayoutParams.weight = 0;
                        ((TimePointViewHolder) holder).itemPostImageWithTextRightLayout.setLayoutParams(rightLayoutParams);
                    }
                } else {
                    // Null list, collapsed the same way as the empty list.
                    LinearLayout.LayoutParams leftBottomParams = (LinearLayout.LayoutParams) ((TimePointViewHolder) holder).itemPostImageWithTextLeftBottomIv.getLayoutParams();
                    leftBottomParams.weight = 0;
                    ((TimePointViewHolder) holder).itemPostImageWithTextLeftBottomIv.setLayoutParams(leftBottomParams);

                    LinearLayout.LayoutParams rightLayoutParams = (LinearLayout.LayoutParams) ((TimePointViewHolder) holder).itemPostImageWithTextRightLayout.getLayoutParams();
                    rightLayoutParams.weight = 0;
                    ((TimePointViewHolder) holder).itemPostImageWithTextRightLayout.setLayoutParams(rightLayoutParams);
                }
            } else if (holder instanceof TimeLineViewHolder) {
                ((TimeLineViewHolder) holder).itemPostTextLayout.setVisibility(View.GONE);
                ((TimeLineViewHolder) holder).itemPostImageLayout.setVisibility(View.GONE);
                ((TimeLineViewHolder) holder).itemPostImageWithTextLayout.setVisibility(View.VISIBLE);
                ((TimeLineViewHolder) holder).itemPostAttachLayout.setVisibility(View.GONE);

                ((TimeLineViewHolder) holder).itemPostImageWithTextContentTv.setmText(postItem.getContent());

                // Same text-with-images rules as the dated row, applied to the continuation row's
                // views.
                if (postItem.getPics() != null) {
                    if (postItem.getPics().size() == 1) {
                        // One picture on the continuation row: left-top cell alone.
                        applyFullImageWithTextWeights(holder);
                        LinearLayout.LayoutParams leftBottomParams = (LinearLayout.LayoutParams) ((TimeLineViewHolder) holder).itemPostImageWithTextLeftBottomIv.getLayoutParams();
                        leftBottomParams.weight = 0;
                        ((TimeLineViewHolder) holder).itemPostImageWithTextLeftBottomIv.setLayoutParams(leftBottomParams);

                        LinearLayout.LayoutParams rightLayoutParams = (LinearLayout.LayoutParams) ((TimeLineViewHolder) holder).itemPostImageWithTextRightLayout.getLayoutParams();
                        rightLayoutParams.weight = 0;
                        ((TimeLineViewHolder) holder).itemPostImageWithTextRightLayout.setLayoutParams(rightLayoutParams);

                        PictureEntity pictureEntity = postItem.getPics().get(0);
                        ((TimeLineViewHolder) holder).itemPostImageWithTextLeftTopIv.setImageUriWithHttp(pictureEntity.getThumbnail());
                        ((TimeLineViewHolder) holder).itemPostImageWithTextLeftTopIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 0);
                            }
                        });
                    } else if (postItem.getPics().size() == 2) {
                        // Two pictures on the continuation row: top cells only.
                        applyFullImageWithTextWeights(holder);
                        LinearLayout.LayoutParams leftBottomParams = (LinearLayout.LayoutParams) ((TimeLineViewHolder) holder).itemPostImageWithTextLeftBottomIv.getLayoutParams();
                        leftBottomParams.weight = 0;
                        ((TimeLineViewHolder) holder).itemPostImageWithTextLeftBottomIv.setLayoutParams(leftBottomParams);

                        LinearLayout.LayoutParams rightBottomParams = (LinearLayout.LayoutParams) ((TimeLineViewHolder) holder).itemPostImageWithTextRightBottomIv.getLayoutParams();
                        rightBottomParams.weight = 0;
                        ((TimeLineViewHolder) holder).itemPostImageWithTextRightBottomIv.setLayoutParams(rightBottomParams);

                        PictureEntity pictureEntity = postItem.getPics().get(0);
                        PictureEntity pictureEntity1 = postItem.getPics().get(1);

                        ((TimeLineViewHolder) holder).itemPostImageWithTextLeftTopIv.setImageUriWithHttp(pictureEntity.getThumbnail());
                        ((TimeLineViewHolder) holder).itemPostImageWithTextRightTopIv.setImageUriWithHttp(pictureEntity1.getThumbnail());

                        ((TimeLineViewHolder) holder).itemPostImageWithTextLeftTopIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 0);
                            }
                        });

                        ((TimeLineViewHolder) holder).itemPostImageWithTextRightTopIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 1);
                            }
                        });
                    } else if (postItem.getPics().size() == 3) {
                        // Three pictures on the continuation row: one tall left picture and two
                        // stacked on the right.
                        applyFullImageWithTextWeights(holder);
                        LinearLayout.LayoutParams leftBottomParams = (LinearLayout.LayoutParams) ((TimeLineViewHolder) holder).itemPostImageWithTextLeftBottomIv.getLayoutParams();
                        leftBottomParams.weight = 0;
                        ((TimeLineViewHolder) holder).itemPostImageWithTextLeftBottomIv.setLayoutParams(leftBottomParams);

                        PictureEntity pictureEntity = postItem.getPics().get(0);
                        PictureEntity pictureEntity1 = postItem.getPics().get(1);
                        PictureEntity pictureEntity2 = postItem.getPics().get(2);

                        ((TimeLineViewHolder) holder).itemPostImageWithTextLeftTopIv.setImageUriWithHttp(pictureEntity.getThumbnail());
                        ((TimeLineViewHolder) holder).itemPostImageWithTextRightTopIv.setImageUriWithHttp(pictureEntity1.getThumbnail());
                        ((TimeLineViewHolder) holder).itemPostImageWithTextRightBottomIv.setImageUriWithHttp(pictureEntity2.getThumbnail());

                        ((TimeLineViewHolder) holder).itemPostImageWithTextLeftTopIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 0);
                            }
                        });

                        ((TimeLineViewHolder) holder).itemPostImageWithTextRightTopIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 1);
                            }
                        });

                        ((TimeLineViewHolder) holder).itemPostImageWithTextRightBottomIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 2);
                            }
                        });
                    } else if (postItem.getPics().size() >= 4) {
                        // Four or more on the continuation row: 2x2 grid, indices 0 to 3.
                        applyFullImageWithTextWeights(holder);

                        PictureEntity pictureEntity = postItem.getPics().get(0);
                        PictureEntity pictureEntity1 = postItem.getPics().get(1);
                        PictureEntity pictureEntity2 = postItem.getPics().get(2);
                        PictureEntity pictureEntity3 = postItem.getPics().get(3);

                        ((TimeLineViewHolder) holder).itemPostImageWithTextLeftTopIv.setImageUriWithHttp(pictureEntity.getThumbnail());
                        ((TimeLineViewHolder) holder).itemPostImageWithTextLeftBottomIv.setImageUriWithHttp(pictureEntity2.getThumbnail());
                        ((TimeLineViewHolder) holder).itemPostImageWithTextRightTopIv.setImageUriWithHttp(pictureEntity1.getThumbnail());
                        ((TimeLineViewHolder) holder).itemPostImageWithTextRightBottomIv.setImageUriWithHttp(pictureEntity3.getThumbnail());

                        ((TimeLineViewHolder) holder).itemPostImageWithTextLeftTopIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 0);
                            }
                        });

                        ((TimeLineViewHolder) holder).itemPostImageWithTextLeftBottomIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 2);
                            }
                        });

                        ((TimeLineViewHolder) holder).itemPostImageWithTextRightTopIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 1);
                            }
                        });

                        ((TimeLineViewHolder) holder).itemPostImageWithTextRightBottomIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImageBrowser(postItem, 3);
                            }
                        });
                    } else {
                        // Empty list on the continuation row, collapsed without a weight reset.
                        LinearLayout.LayoutParams leftBottomParams = (LinearLayout.LayoutParams) ((TimeLineViewHolder) holder).itemPostImageWithTextLeftBottomIv.getLayoutParams();
                        leftBottomParams.weight = 0;
                        ((TimeLineViewHolder) holder).itemPostImageWithTextLeftBottomIv.setLayoutParams(leftBottomParams);

                        LinearLayout.LayoutParams rightLayoutParams = (LinearLayout.LayoutParams) ((TimeLineViewHolder) holder).itemPostImageWithTextRightLayout.getLayoutParams();
                        rightLayoutParams.weight = 0;
                        ((TimeLineViewHolder) holder).itemPostImageWithTextRightLayout.setLayoutParams(rightLayoutParams);
                    }
                } else {
                    // Null list on the continuation row, handled like the empty list.
                    LinearLayout.LayoutParams leftBottomParams = (LinearLayout.LayoutParams) ((TimeLineViewHolder) holder).itemPostImageWithTextLeftBottomIv.getLayoutParams();
                    leftBottomParams.weight = 0;
                    ((TimeLineViewHolder) holder).itemPostImageWithTextLeftBottomIv.setLayoutParams(leftBottomParams);

                    LinearLayout.LayoutParams rightLayoutParams = (LinearLayout.LayoutParams) ((TimeLineViewHolder) holder).itemPostImageWithTextRightLayout.getLayoutParams();
                    rightLayoutParams.weight = 0;
                    ((TimeLineViewHolder) holder).itemPostImageWithTextRightLayout.setLayoutParams(rightLayoutParams);
                }
            }
        } else if ("3".equals(postItem.getPostType())) {
            // Link card: the attachment panel is reused for links, and the caption is hidden when
            // the content is null or empty as judged by TextUtils.isEmpty.
            if (holder instanceof TimePointViewHolder) {
                ((TimePointViewHolder) holder).itemPostTextLayout.setVisibility(View.GONE);
                ((TimePointViewHolder) holder).itemPostImageLayout.setVisibility(View.GONE);
                ((TimePointViewHolder) holder).itemPostImageWithTextLayout.setVisibility(View.GONE);
                ((TimePointViewHolder) holder).itemPostAttachLayout.setVisibility(View.VISIBLE);
                ((TimePointViewHolder) holder).tvContent.setVisibility(TextUtils.isEmpty(postItem.getContent()) ? View.GONE : View.VISIBLE);
                ((TimePointViewHolder) holder).tvContent.setmText(postItem.getContent());

                // A title that is blank after trimming counts as missing. A title of spaces shows
                // the URL as the title line with an empty description, while a real title shows
                // the title above the URL. getLinkTitle must be non-null because trim is called on
                // it.
                if (!TextUtils.isEmpty(postItem.getLinkTitle().trim())) {
                    ((TimePointViewHolder) holder).shareTitle.setText(postItem.getLinkTitle());
                    ((TimePointViewHolder) holder).shareDesc.setText(postItem.getLinkUrl());
                } else {
                    ((TimePointViewHolder) holder).shareTitle.setText(postItem.getLinkUrl());
                    ((TimePointViewHolder) holder).shareDesc.setText("");
                }

                ((TimePointViewHolder) holder).typeIcon.setImageUriWithRes(R.drawable.icon_link_base);

                ((TimePointViewHolder) holder).itemPostAttachLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap opens the link through the web browser route; the long press below
                        // opens the forward and share options instead.
                        openLinkInBrowser(postItem);
                    }
                });

                ((TimePointViewHolder) holder).itemPostAttachLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    // Returning true consumes the long press, so the normal click listener
                    // does not fire after the options dialog opens.
                    @Override
                    public boolean onLongClick(View v) {
                        // The options dialog reads only the link title and URL of this post.
                        showForwardOptions(postItem);
                        return true;
                    }
                });

            } else if (holder instanceof TimeLineViewHolder) {
                ((TimeLineViewHolder) holder).itemPostTextLayout.setVisibility(View.GONE);
                ((TimeLineViewHolder) holder).itemPostImageLayout.setVisibility(View.GONE);
                ((TimeLineViewHolder) holder).itemPostImageWithTextLayout.setVisibility(View.GONE);
                ((TimeLineViewHolder) holder).itemPostAttachLayout.setVisibility(View.VISIBLE);
                ((TimeLineViewHolder) holder).tvContent.setVisibility(TextUtils.isEmpty(postItem.getContent()) ? View.GONE : View.VISIBLE);
                ((TimeLineViewHolder) holder).tvContent.setmText(postItem.getContent());

                // Same blank-title rule as the dated row.
                if (!TextUtils.isEmpty(postItem.getLinkTitle().trim())) {
                    ((TimeLineViewHolder) holder).shareTitle.setText(postItem.getLinkTitle());
                    ((TimeLineViewHolder) holder).shareDesc.setText(postItem.getLinkUrl());
                } else {
                    ((TimeLineViewHolder) holder).shareTitle.setText(postItem.getLinkUrl());
                    ((TimeLineViewHolder) holder).shareDesc.setText("");
                }

                ((TimeLineViewHolder) holder).typeIcon.setImageUriWithRes(R.drawable.icon_link_base);

                ((TimeLineViewHolder) holder).itemPostAttachLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLinkInBrowser(postItem);
                    }
                });

                ((TimeLineViewHolder) holder).itemPostAttachLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Same consumed long press as on the dated row, opening the link options.
                        showForwardOptions(postItem);
                        return true;
                    }
                });
            }
        } else if ("4".equals(postItem.getPostType()) || "5".equals(postItem.getPostType())) {
            // Types "4" and "5" are drawn the same way, as file cards: the file name as title and
            // a readable size from FileTypeUtils.formatFileSize as description. getFileName must
            // be non-null because endsWith is called on it. A name ending in ".txt"
            // (case-sensitive) gets the generic file icon, and other names get the icon
            // FileTypeUtils picks.
            if (holder instanceof TimePointViewHolder) {
                ((TimePointViewHolder) holder).itemPostTextLayout.setVisibility(View.GONE);
                ((TimePointViewHolder) holder).itemPostImageLayout.setVisibility(View.GONE);
                ((TimePointViewHolder) holder).itemPostImageWithTextLayout.setVisibility(View.GONE);
                ((TimePointViewHolder) holder).itemPostAttachLayout.setVisibility(View.VISIBLE);

                ((TimePointViewHolder) holder).tvContent.setVisibility(TextUtils.isEmpty(postItem.getContent()) ? View.GONE : View.VISIBLE);
                ((TimePointViewHolder) holder).tvContent.setmText(postItem.getContent());
                ((TimePointViewHolder) holder).shareTitle.setText(postItem.getFileName());
                ((TimePointViewHolder) holder).shareDesc.setText(FileTypeUtils.formatFileSize(postItem.getFileSize()));

                ((TimePointViewHolder) holder).typeIcon.setImageUriWithRes(
                        postItem.getFileName().endsWith(".txt") ? R.drawable.rc_file_icon_file : FileTypeUtils.fileTypeImageId(postItem.getFileName()));

                ((TimePointViewHolder) holder).itemPostAttachLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap previews the file, which first calls the preview-types service;
                        // the long press offers download, forward and share.
                        previewFile(postItem);
                    }
                });

                ((TimePointViewHolder) holder).itemPostAttachLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    // As with links, the long press is consumed.
                    @Override
                    public boolean onLongClick(View v) {
                        // Preview and the options dialog each build their own FileMessage from the
                        // post, so nothing is shared between a tap and a long press.
                        showFileOptions(postItem);
                        return true;
                    }
                });

            } else if (holder instanceof TimeLineViewHolder) {
                ((TimeLineViewHolder) holder).itemPostTextLayout.setVisibility(View.GONE);
                ((TimeLineViewHolder) holder).itemPostImageLayout.setVisibility(View.GONE);
                ((TimeLineViewHolder) holder).itemPostImageWithTextLayout.setVisibility(View.GONE);
                ((TimeLineViewHolder) holder).itemPostAttachLayout.setVisibility(View.VISIBLE);

                ((TimeLineViewHolder) holder).tvContent.setVisibility(TextUtils.isEmpty(postItem.getContent()) ? View.GONE : View.VISIBLE);
                ((TimeLineViewHolder) holder).tvContent.setmText(postItem.getContent());
                ((TimeLineViewHolder) holder).shareTitle.setText(postItem.getFileName());
                ((TimeLineViewHolder) holder).shareDesc.setText(FileTypeUtils.formatFileSize(postItem.getFileSize()));

                ((TimeLineViewHolder) holder).typeIcon.setImageUriWithRes(
                        postItem.getFileName().endsWith(".txt") ? R.drawable.rc_file_icon_file : FileTypeUtils.fileTypeImageId(postItem.getFileName()));

                ((TimeLineViewHolder) holder).itemPostAttachLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same tap and long-press wiring as the dated row.
                        previewFile(postItem);
                    }
                });

                ((TimeLineViewHolder) holder).itemPostAttachLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Consumes the long press, as on the dated row.
                        showFileOptions(postItem);
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Counts every row kind, headers included, since they all live in postList.
     */
    @Override
    public int getItemCount() {
        return postList.size();
    }

    /**
     * Builds a menu for a link post with one entry per Hawk flag. Each flag is read with a default
     * of false, so a missing key hides its option. With both flags false the dialog is shown with
     * no entries.
     */
    private void showForwardOptions(final PostItem postItem) {
        final List<String> options = new ArrayList<>();

        // The forward entry is added only when the chat flag is set.
        if (Hawk.get("hasChat", false)) {
            options.add("转发");
        }

        // The share entry is added only when the work-world flag is set.
        if (Hawk.get("hasWorkWorld", false)) {
            options.add("分享");
        }

        // Converts the list to an array in the same order, so the dialog's index which maps back
        // into options by position.
        final OptionsPopupDialog popupDialog = OptionsPopupDialog.newInstance(context, options.toArray(new String[options.size()]));
        popupDialog.setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                // Matches by label rather than index, because positions shift with the flags: with
                // only hasWorkWorld set, index 0 is the share entry.
                if (options.get(which).equals("转发")) {
                    ShareMsgEntity shareMsgEntity = new ShareMsgEntity();
                    shareMsgEntity.setmText(postItem.getLinkUrl());
                    shareMsgEntity.setmTitle(postItem.getLinkTitle());
                    // Forwarding a link packs the URL as text and the title as title, with type 6,
                    // into a parcelable entity for the chat address list.
                    shareMsgEntity.setmType(6);
                    ARouter.getInstance().build("/chat/ChatAddressListActivity").withParcelable("entity", shareMsgEntity)
                            .navigation(context);
                } else if (options.get(which).equals("分享")) {
                    // Sharing passes the title and URL as string extras to the post-sharing
                    // screen.
                    ARouter.getInstance().build("/workworld/SharePostActivity")
                            .withString("linktitle", postItem.getLinkTitle())
                            .withString("url", postItem.getLinkUrl()).navigation(context);
                }
            }
        });

        popupDialog.show();
    }

    /**
     * Long-press menu for a file post. Download is always offered, and forward and share follow
     * the same Hawk flags as for links. A null or empty file URL shows a toast and returns before
     * any dialog is built.
     */
    private void showFileOptions(final PostItem postItem) {
        if (TextUtils.isEmpty(postItem.getFileUrl())) {
            ToastUtil.getInstance().show("文件路径为空");
            return;
        }

        // Builds a FileMessage and wraps it in a private-conversation Message, so the file-opening
        // screen can treat the post's file like a chat attachment.
        final FileMessage fileMessage = FileMessage.obtain(Uri.parse(postItem.getFileUrl()));
        final Message message = Message.obtain("work_world", Conversation.ConversationType.PRIVATE, fileMessage);
        // The UId joins the poster id and the post id: user id 7 and post id 42 give "7_post_42",
        // so each post's file gets its own identifier.
        message.setUId(postItem.getUserid() + "_post_" + postItem.getId());

        // Size, name and media URL are copied from the post after obtain, so the menu actions
        // below see the post's values.
        fileMessage.setSize(postItem.getFileSize());
        fileMessage.setName(postItem.getFileName());
        fileMessage.setMediaUrl(Uri.parse(postItem.getFileUrl()));

        final List<String> options = new ArrayList<>();
        // Added first, so download is always index 0 in this menu.
        options.add("下载");
        if (Hawk.get("hasChat", false)) {
            options.add("转发");
        }
        if (Hawk.get("hasWorkWorld", false)) {
            options.add("分享");
        }
        // The array keeps the list's order, so which indexes options correctly.
        final OptionsPopupDialog popupDialog = OptionsPopupDialog.newInstance(context, options.toArray(new String[options.size()]));
        popupDialog.setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                // Download fires the file-open action with the file message, its wrapper message
                // and a starting progress of 0.
                if (options.get(which).equals("下载")) {
                    // setPackage limits resolution of this action to the app's own package.
                    Intent intent = new Intent("io.rong.imkit.intent.action.openfile");
                    intent.setPackage(context.getPackageName());
                    intent.putExtra("FileMessage", fileMessage);
                    intent.putExtra("Message", message);
                    intent.putExtra("Progress", 0);
                    context.startActivity(intent);
                } else if (options.get(which).equals("转发")) {
                    ShareMsgEntity shareMsgEntity = new ShareMsgEntity();
                    // Forward sends a type 4 entity carrying the FileMessage itself, with its name
                    // as title, to the chat address list.
                    shareMsgEntity.setmType(4);
                    shareMsgEntity.setmTitle(fileMessage.getName());
                    shareMsgEntity.setmFileNetMessage(fileMessage);
                    ARouter.getInstance().build("/chat/ChatAddressListActivity").withParcelable("entity", shareMsgEntity)
                            .navigation();
                } else if (options.get(which).equals("分享")) {
                    // Share passes the file's URL, size and name as separate extras rather than
                    // the FileMessage.
                    ARouter.getInstance().build("/workworld/SharePostActivity")
                            .withString("fileURL", fileMessage.getMediaUrl().toString())
                            .withLong("fileSize", fileMessage.getSize())
                            .withString("fileName", fileMessage.getName())
                            .navigation(context);
                }
            }
        });

        popupDialog.show();
    }

    /**
     * Opens a post's file after asking the preview service which file types it can render. An
     * empty answer switches to a local suffix list and size limits, and a non-empty one is
     * searched for the file's extension. Supported files open in the H5 preview, started for
     * result with request code 2233; all others go to the file-open screen. An empty file URL only
     * shows a toast.
     */
    private void previewFile(final PostItem postItem) {
        if (TextUtils.isEmpty(postItem.getFileUrl())) {
            ToastUtil.getInstance().show("文件路径为空");
            return;
        }

        // Built here with the same fields as in showFileOptions; the callback below captures these
        // final locals.
        final FileMessage fileMessage = FileMessage.obtain(Uri.parse(postItem.getFileUrl()));
        final Message message = Message.obtain("work_world", Conversation.ConversationType.PRIVATE, fileMessage);
        // Same "userid_post_id" form of UId as in showFileOptions.
        message.setUId(postItem.getUserid() + "_post_" + postItem.getId());

        fileMessage.setSize(postItem.getFileSize());
        fileMessage.setName(postItem.getFileName());
        fileMessage.setMediaUrl(Uri.parse(postItem.getFileUrl()));

        // Asynchronous: the viewer is chosen in the callback, after this method has already
        // returned.
        com.altano.appresource.proce.service.FilePreviewService.getPreviewFileTypes(new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // A null or empty response gives no service list, so local rules decide.
                if (s == null || s.equals("")) {
                    // Uses the file-open screen when the suffix is not in the resource list, or
                    // the size is at least 10 * 1024 * 1024 = 10485760 bytes, or at most 1 byte. A
                    // supported 12 MiB file therefore goes to the file-open screen, while a
                    // supported 2 MiB file goes to the online viewer.
                    if (!isFileSuffixSupported(fileMessage.getName(), RongContext.getInstance().getResources().getStringArray(R.array.work_world_support_file_suffix))
                            || (fileMessage.getSize() >= 10 * 1024 * 1024) || (fileMessage.getSize() <= 1)) {
                        Intent intent = new Intent("io.rong.imkit.intent.action.openfile");
                        intent.setPackage(context.getPackageName());
                        intent.putExtra("FileMessage", fileMessage);
                        intent.putExtra("Message", message);
                        // hasFav false is sent on every route in this method.
                        intent.putExtra("hasFav", false);
                        intent.putExtra("Progress", 0);
                        context.startActivity(intent);
                    } else {
                        // Builds the external viewer address with the file URL passed through
                        // Uri.encode, so its own ? and & characters stay inside the src parameter
                        // instead of splitting the outer query.
                        String url = "https://docs.example/op/view.aspx?src=" + Uri.encode(fileMessage.getFileUrl().toString()) + "&wdMobileHost=2";
                        ARouter.getInstance().build("/fileImagePath/PreViewH5").withString("URL", url).withString("linkName", fileMessage.getName())
                                .withParcelable("Message", message).withBoolean("hasFav", false).withInt("Progress", 0).navigation((Activity) context, 2233);
                    }
                    // Returns so that the service-list logic below runs only for a non-empty
                    // response.
                    return;
                }

                // Starts as the full name; if it has no dot, lastIndexOf returns -1 and
                // substring(0) keeps the full name, so "README" is searched as it is.
                String suffix = fileMessage.getName();
                try {
                    // Takes the text after the last dot: "Report.Final.PDF" gives "PDF", which is
                    // lowercased to "pdf" before the search.
                    suffix = fileMessage.getName().substring(fileMessage.getName().lastIndexOf('.') + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The match is a plain substring search of the returned string, not a parse of
                // separate entries.
                if (s.contains(suffix.toLowerCase())) {
                    // ContentUtils builds the preview address from the file URL and name. The same
                    // H5 route and request code 2233 as the fallback path are used.
                    String url = ContentUtils.buildPreviewUrl(fileMessage.getFileUrl().toString(), fileMessage.getName());
                    ARouter.getInstance().build("/fileImagePath/PreViewH5").withString("URL", url).withString("linkName", fileMessage.getName())
                            .withParcelable("Message", message).withBoolean("hasFav", false).withInt("Progress", 0).navigation((Activity) context, 2233);
                } else {
                    // A suffix missing from the service's answer sends the file to the file-open
                    // screen instead.
                    Intent intent = new Intent("io.rong.imkit.intent.action.openfile");
                    intent.setPackage(context.getPackageName());
                    intent.putExtra("FileMessage", fileMessage);
                    intent.putExtra("Message", message);
                    intent.putExtra("hasFav", false);
                    intent.putExtra("Progress", 0);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                // A failed request shows the exception's message and opens nothing.
                ToastUtil.getInstance().show(e.message);
            }
        });

    }

    /**
     * Only the file name side is lowercased, so entries must be lowercase to match: with the entry
     * ".docx", "Plan.DOCX" becomes "plan.docx" and matches. A null name or an empty array returns
     * false.
     */
    private boolean isFileSuffixSupported(String fileName, String[] suffixs) {
        for (String suffix : suffixs) {
            // The null check sits inside the loop, so a null name is only tested when the array
            // has entries and still ends in false.
            if (fileName != null && fileName.toLowerCase().endsWith(suffix)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Starts the detail screen for result with the post as a parcelable extra. The cast needs the
     * adapter's context to be PersonalDynamicNewActivity, otherwise a ClassCastException is thrown
     * on tap.
     */
    private void openPostDetail(PostItem postItem) {
        ARouter.getInstance().build("/workworld/WorkWorldPostDetailActivity").withParcelable("postitem", postItem)
                .navigation((PersonalDynamicNewActivity) context, POST_DETAIL_REQUEST_CODE);
    }

    private void openLinkInBrowser(PostItem postItem) {
        // Passes the post's link URL and a from_type of 100 to the web browser route. navigation()
        // without a context lets ARouter use the context it was initialized with.
        ARouter.getInstance().build("/anyuan_android/WebBrowserActivity").withString("URL", postItem.getLinkUrl()).withInt("from_type", 100)
                .navigation();
    }

    /**
     * Hands over the whole picture list, not just the four shown, plus the tapped index, so the
     * browser can page through every picture of the post.
     */
    private void openImageBrowser(final PostItem postItem, int position) {
        ARouter.getInstance().build("/workworld/ImageBrowserActivity").withSerializable("pic_path", postItem.getPics())
                .withInt("position", position).navigation(context);
    }

    /**
     * Captures the year once; headers are compared against this string for the adapter's lifetime.
     */
    private void initCurrentYear() {
        // Adding an int to an empty string gives the plain decimal digits, with no padding or
        // suffix; year items must use the same form.
        currentYear = Calendar.getInstance().get(Calendar.YEAR) + "";
    }

    /**
     * Sets all six weights of the image-only grid (four cells and two columns) back to 1. Each
     * count branch then starts from a full 2x2 grid even on a recycled holder, and its caller
     * zeroes the cells it does not need. Holders of other classes are left untouched.
     */
    private void applyFullImageWeights(BaseViewHolder holder) {
        if (holder instanceof TimePointViewHolder) {
            LinearLayout.LayoutParams leftBottomParams = (LinearLayout.LayoutParams) ((TimePointViewHolder) holder).itemPostImageLeftBottomIv.getLayoutParams();
            leftBottomParams.weight = 1;
            ((TimePointViewHolder) holder).itemPostImageLeftBottomIv.setLayoutParams(leftBottomParams);

            LinearLayout.LayoutParams leftTopParams = (LinearLayout.LayoutParams) ((TimePointViewHolder) holder).itemPostImageLeftTopIv.getLayoutParams();
            leftTopParams.weight = 1;
            ((TimePointViewHolder) holder).itemPostImageLeftTopIv.setLayoutParams(leftTopParams);

            LinearLayout.LayoutParams rightBottomParams = (LinearLayout.LayoutParams) ((TimePointViewHolder) holder).itemPostImageRightBottomIv.getLayoutParams();
            rightBottomParams.weight = 1;
            ((TimePointViewHolder) holder).itemPostImageRightBottomIv.setLayoutParams(rightBottomParams);

            LinearLayout.LayoutParams rightTopParams = (LinearLayout.LayoutParams) ((TimePointViewHolder) holder).itemPostImageRightTopIv.getLayoutParams();
            rightTopParams.weight = 1;
            ((TimePointViewHolder) holder).itemPostImageRightTopIv.setLayoutParams(rightTopParams);

            // The column layouts also return to weight 1, so the columns split the width again
            // after a one-picture bind zeroed the right column.
            LinearLayout.LayoutParams leftLayoutParams = (LinearLayout.LayoutParams) ((TimePointViewHolder) holder).itemPostImageLeftLayout.getLayoutParams();
            leftLayoutParams.weight = 1;
            ((TimePointViewHolder) holder).itemPostImageLeftLayout.setLayoutParams(leftLayoutParams);

            LinearLayout.LayoutParams rightLayoutParams = (LinearLayout.LayoutParams) ((TimePointViewHolder) holder).itemPostImageRightLayout.getLayoutParams();
            rightLayoutParams.weight = 1;
            ((TimePointViewHolder) holder).itemPostImageRightLayout.setLayoutParams(rightLayoutParams);
        } else if (holder instanceof TimeLineViewHolder) {
            // Same six resets for the continuation row's image-only grid.
            LinearLayout.LayoutParams leftBottomParams = (LinearLayout.LayoutParams) ((TimeLineViewHolder) holder).itemPostImageLeftBottomIv.getLayoutParams();
            leftBottomParams.weight = 1;
            ((TimeLineViewHolder) holder).itemPostImageLeftBottomIv.setLayoutParams(leftBottomParams);

            LinearLayout.LayoutParams leftTopParams = (LinearLayout.LayoutParams) ((TimeLineViewHolder) holder).itemPostImageLeftTopIv.getLayoutParams();
            leftTopParams.weight = 1;
            ((TimeLineViewHolder) holder).itemPostImageLeftTopIv.setLayoutParams(leftTopParams);

            LinearLayout.LayoutParams rightBottomParams = (LinearLayout.LayoutParams) ((TimeLineViewHolder) holder).itemPostImageRightBottomIv.getLayoutParams();
            rightBottomParams.weight = 1;
            ((TimeLineViewHolder) holder).itemPostImageRightBottomIv.setLayoutParams(rightBottomParams);

            LinearLayout.LayoutParams rightTopParams = (LinearLayout.LayoutParams) ((TimeLineViewHolder) holder).itemPostImageRightTopIv.getLayoutParams();
            rightTopParams.weight = 1;
            ((TimeLineViewHolder) holder).itemPostImageRightTopIv.setLayoutParams(rightTopParams);

            LinearLayout.LayoutParams leftLayoutParams = (LinearLayout.LayoutParams) ((TimeLineViewHolder) holder).itemPostImageLeftLayout.getLayoutParams();
            leftLayoutParams.weight = 1;
            ((TimeLineViewHolder) holder).itemPostImageLeftLayout.setLayoutParams(leftLayoutParams);

            LinearLayout.LayoutParams rightLayoutParams = (LinearLayout.LayoutParams) ((TimeLineViewHolder) holder).itemPostImageRightLayout.getLayoutParams();
            rightLayoutParams.weight = 1;
            ((TimeLineViewHolder) holder).itemPostImageRightLayout.setLayoutParams(rightLayoutParams);
        }
    }

    /**
     * Counterpart of applyFullImageWeights for the text-with-images grid, whose six views are
     * separate from the image-only grid.
     */
    private void applyFullImageWithTextWeights(BaseViewHolder holder) {
        if (holder instanceof TimePointViewHolder) {
            LinearLayout.LayoutParams leftBottomParams = (LinearLayout.LayoutParams) ((TimePointViewHolder) holder).itemPostImageWithTextLeftBottomIv.getLayoutParams();
            leftBottomParams.weight = 1;
            ((TimePointViewHolder) holder).itemPostImageWithTextLeftBottomIv.setLayoutParams(leftBottomParams);

            LinearLayout.LayoutParams leftTopParams = (LinearLayout.LayoutParams) ((TimePointViewHolder) holder).itemPostImageWithTextLeftTopIv.getLayoutParams();
            leftTopParams.weight = 1;
            ((TimePointViewHolder) holder).itemPostImageWithTextLeftTopIv.setLayoutParams(leftTopParams);

            LinearLayout.LayoutParams rightBottomParams = (LinearLayout.LayoutParams) ((TimePointViewHolder) holder).itemPostImageWithTextRightBottomIv.getLayoutParams();
            rightBottomParams.weight = 1;
            ((TimePointViewHolder) holder).itemPostImageWithTextRightBottomIv.setLayoutParams(rightBottomParams);

            LinearLayout.LayoutParams rightTopParams = (LinearLayout.LayoutParams) ((TimePointViewHolder) holder).itemPostImageWithTextRightTopIv.getLayoutParams();
            rightTopParams.weight = 1;
            ((TimePointViewHolder) holder).itemPostImageWithTextRightTopIv.setLayoutParams(rightTopParams);

            // Its two columns are restored too, undoing a one-picture or empty-list bind.
            LinearLayout.LayoutParams leftLayoutParams = (LinearLayout.LayoutParams) ((TimePointViewHolder) holder).itemPostImageWithTextLeftLayout.getLayoutParams();
            leftLayoutParams.weight = 1;
            ((TimePointViewHolder) holder).itemPostImageWithTextLeftLayout.setLayoutParams(leftLayoutParams);

            LinearLayout.LayoutParams rightLayoutParams = (LinearLayout.LayoutParams) ((TimePointViewHolder) holder).itemPostImageWithTextRightLayout.getLayoutParams();
            rightLayoutParams.weight = 1;
            ((TimePointViewHolder) holder).itemPostImageWithTextRightLayout.setLayoutParams(rightLayoutParams);
        } else if (holder instanceof TimeLineViewHolder) {
            // Same resets for the continuation row's text-with-images grid.
            LinearLayout.LayoutParams leftBottomParams = (LinearLayout.LayoutParams) ((TimeLineViewHolder) holder).itemPostImageWithTextLeftBottomIv.getLayoutParams();
            leftBottomParams.weight = 1;
            ((TimeLineViewHolder) holder).itemPostImageWithTextLeftBottomIv.setLayoutParams(leftBottomParams);

            LinearLayout.LayoutParams leftTopParams = (LinearLayout.LayoutParams) ((TimeLineViewHolder) holder).itemPostImageWithTextLeftTopIv.getLayoutParams();
            leftTopParams.weight = 1;
            ((TimeLineViewHolder) holder).itemPostImageWithTextLeftTopIv.setLayoutParams(leftTopParams);

            LinearLayout.LayoutParams rightBottomParams = (LinearLayout.LayoutParams) ((TimeLineViewHolder) holder).itemPostImageWithTextRightBottomIv.getLayoutParams();
            rightBottomParams.weight = 1;
            ((TimeLineViewHolder) holder).itemPostImageWithTextRightBottomIv.setLayoutParams(rightBottomParams);

            LinearLayout.LayoutParams rightTopParams = (LinearLayout.LayoutParams) ((TimeLineViewHolder) holder).itemPostImageWithTextRightTopIv.getLayoutParams();
            rightTopParams.weight = 1;
            ((TimeLineViewHolder) holder).itemPostImageWithTextRightTopIv.setLayoutParams(rightTopParams);

            LinearLayout.LayoutParams leftLayoutParams = (LinearLayout.LayoutParams) ((TimeLineViewHolder) holder).itemPostImageWithTextLeftLayout.getLayoutParams();
            leftLayoutParams.weight = 1;
            ((TimeLineViewHolder) holder).itemPostImageWithTextLeftLayout.setLayoutParams(leftLayoutParams);

            LinearLayout.LayoutParams rightLayoutParams = (LinearLayout.LayoutParams) ((TimeLineViewHolder) holder).itemPostImageWithTextRightLayout.getLayoutParams();
            rightLayoutParams.weight = 1;
            ((TimeLineViewHolder) holder).itemPostImageWithTextRightLayout.setLayoutParams(rightLayoutParams);
        }
    }

    /**
     * Holder for year header rows. Only the year text is bound, and onBindViewHolder changes its
     * size to hide the current year.
     */
    public static class YearViewHolder extends BaseViewHolder {
        @BindView(R.id.item_personal_dynamic_new_year_tv)
        TextView itemPersonalDynamicNewYearTv;

        public YearViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView; it must run in the constructor before any
            // field is used.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for a post that starts a date: day and month texts plus the content panels. Both post
     * holders bind the same content view ids, so bindPostContent repeats each step once per holder
     * class.
     */
    public static class TimePointViewHolder extends BaseViewHolder {
        /**
         * Whole-row container; its click listener opens the post detail.
         */
        @BindView(R.id.item_personal_dynamic_post_time_point_layout)
        LinearLayout itemPersonalDynamicPostTimePointLayout;
        @BindView(R.id.item_personal_dynamic_post_time_point_line_layout)
        View itemPersonalDynamicPostTimePointLineLayout;
        @BindView(R.id.item_personal_dynamic_post_time_point_line_view)
        View itemPersonalDynamicPostTimePointLineView;
        /**
         * Day and month texts, filled from the first five characters of createTime.
         */
        @BindView(R.id.item_personal_dynamic_new_day_tv)
        TextView itemPersonalDynamicNewDayTv;
        @BindView(R.id.item_personal_dynamic_new_month_tv)
        TextView itemPersonalDynamicNewMonthTv;
        @BindView(R.id.item_personal_dynamic_new_time_point_layout)
        LinearLayout itemPersonalDynamicNewTimePointLayout;
        /**
         * Text-only panel; bindPostContent shows it only for post type "0".
         */
        @BindView(R.id.item_post_text_layout)
        LinearLayout itemPostTextLayout;
        /**
         * Panel reused for both link and file cards, holding tvContent, shareTitle, shareDesc and
         * typeIcon.
         */
        @BindView(R.id.item_post_attach_layout)
        LinearLayout itemPostAttachLayout;
        @BindView(R.id.item_post_text_tv)
        AYTextView itemPostTextTv;
        @BindView(R.id.item_post_image_layout)
        LinearLayout itemPostImageLayout;
        /**
         * Picture count label, filled only for the image-only panel.
         */
        @BindView(R.id.item_post_image_count_tv)
        TextView itemPostImageCountTv;
        /**
         * First of the four image-only grid cells. Their weights, and those of the two column
         * layouts below, are changed at bind time to shape the grid.
         */
        @BindView(R.id.item_post_image_left_top_iv)
        FbImageView itemPostImageLeftTopIv;
        @BindView(R.id.item_post_image_left_bottom_iv)
        FbImageView itemPostImageLeftBottomIv;
        @BindView(R.id.item_post_image_right_top_iv)
        FbImageView itemPostImageRightTopIv;
        @BindView(R.id.item_post_image_right_bottom_iv)
        FbImageView itemPostImageRightBottomIv;
        @BindView(R.id.item_post_image_with_text_layout)
        LinearLayout itemPostImageWithTextLayout;
        @BindView(R.id.item_post_image_with_text_content_tv)
        AYTextView itemPostImageWithTextContentTv;
        /**
         * Cells of the text-with-images grid, shaped by the same weight rules through
         * applyFullImageWithTextWeights.
         */
        @BindView(R.id.item_post_image_with_text_left_top_iv)
        FbImageView itemPostImageWithTextLeftTopIv;
        @BindView(R.id.item_post_image_with_text_left_bottom_iv)
        FbImageView itemPostImageWithTextLeftBottomIv;
        @BindView(R.id.item_post_image_with_text_right_top_iv)
        FbImageView itemPostImageWithTextRightTopIv;
        @BindView(R.id.item_post_image_with_text_right_bottom_iv)
        FbImageView itemPostImageWithTextRightBottomIv;
        @BindView(R.id.item_post_image_with_text_left_layout)
        LinearLayout itemPostImageWithTextLeftLayout;
        @BindView(R.id.item_post_image_with_text_right_layout)
        LinearLayout itemPostImageWithTextRightLayout;
        /**
         * Column layouts of the image-only grid; giving the right one weight 0 leaves a single
         * column.
         */
        @BindView(R.id.item_post_image_left_layout)
        LinearLayout itemPostImageLeftLayout;
        @BindView(R.id.item_post_image_right_layout)
        LinearLayout itemPostImageRightLayout;

        /**
         * Caption above a link or file card, hidden when the post content is empty.
         */
        @BindView(R.id.tv_content)
        AYTextView tvContent;
        @BindView(R.id.share_title)
        TextView shareTitle;
        @BindView(R.id.share_desc)
        TextView shareDesc;
        /**
         * Icon set from a resource: the link icon, or an icon chosen by file type.
         */
        @BindView(R.id.type_icon)
        FbImageView typeIcon;

        /**
         * Binds the views and configures all eight grid images once, so each bind only has to set
         * a URI.
         */
        public TimePointViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // CENTER_CROP fills each cell completely and crops the overflow, whatever the
            // thumbnail's aspect ratio.
            itemPostImageLeftTopIv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageLeftBottomIv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageRightTopIv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageRightBottomIv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);

            // The same loading drawable is used as the placeholder while a thumbnail loads.
            itemPostImageLeftTopIv.getHierarchy().setPlaceholderImage(R.drawable.ic_image_load, ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageLeftBottomIv.getHierarchy().setPlaceholderImage(R.drawable.ic_image_load, ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageRightTopIv.getHierarchy().setPlaceholderImage(R.drawable.ic_image_load, ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageRightBottomIv.getHierarchy().setPlaceholderImage(R.drawable.ic_image_load, ScalingUtils.ScaleType.CENTER_CROP);

            // The same drawable also serves as the failure image, center-cropped as well.
            itemPostImageLeftTopIv.getHierarchy().setFailureImage(R.drawable.ic_image_load, ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageLeftBottomIv.getHierarchy().setFailureImage(R.drawable.ic_image_load, ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageRightTopIv.getHierarchy().setFailureImage(R.drawable.ic_image_load, ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageRightBottomIv.getHierarchy().setFailureImage(R.drawable.ic_image_load, ScalingUtils.ScaleType.CENTER_CROP);

            // Same scale type, placeholder and failure image for the text-with-images grid.
            itemPostImageWithTextLeftTopIv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageWithTextLeftBottomIv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageWithTextRightTopIv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageWithTextRightBottomIv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);

            itemPostImageWithTextLeftTopIv.getHierarchy().setPlaceholderImage(R.drawable.ic_image_load, ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageWithTextLeftBottomIv.getHierarchy().setPlaceholderImage(R.drawable.ic_image_load, ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageWithTextRightTopIv.getHierarchy().setPlaceholderImage(R.drawable.ic_image_load, ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageWithTextRightBottomIv.getHierarchy().setPlaceholderImage(R.drawable.ic_image_load, ScalingUtils.ScaleType.CENTER_CROP);

            itemPostImageWithTextLeftTopIv.getHierarchy().setFailureImage(R.drawable.ic_image_load, ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageWithTextLeftBottomIv.getHierarchy().setFailureImage(R.drawable.ic_image_load, ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageWithTextRightTopIv.getHierarchy().setFailureImage(R.drawable.ic_image_load, ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageWithTextRightBottomIv.getHierarchy().setFailureImage(R.drawable.ic_image_load, ScalingUtils.ScaleType.CENTER_CROP);
        }
    }

    /**
     * Holder for a post that continues under an earlier date: the same content views as
     * TimePointViewHolder, but no day or month texts.
     */
    public static class TimeLineViewHolder extends BaseViewHolder {
        /**
         * Whole-row container; its click listener opens the post detail.
         */
        @BindView(R.id.item_personal_dynamic_post_time_line_layout)
        LinearLayout itemPersonalDynamicPostTimeLineLayout;
        @BindView(R.id.item_personal_dynamic_post_time_line_view)
        View itemPersonalDynamicPostTimeLineView;
        @BindView(R.id.item_personal_dynamic_post_time_line_line_layout)
        View itemPersonalDynamicPostTimeLineLineLayout;
        @BindView(R.id.item_personal_dynamic_new_time_line_layout)
        LinearLayout itemPersonalDynamicNewTimeLineLayout;
        @BindView(R.id.item_post_text_layout)
        LinearLayout itemPostTextLayout;
        @BindView(R.id.item_post_attach_layout)
        LinearLayout itemPostAttachLayout;
        @BindView(R.id.item_post_text_tv)
        AYTextView itemPostTextTv;
        @BindView(R.id.item_post_image_layout)
        LinearLayout itemPostImageLayout;
        @BindView(R.id.item_post_image_count_tv)
        TextView itemPostImageCountTv;
        @BindView(R.id.item_post_image_left_top_iv)
        FbImageView itemPostImageLeftTopIv;
        @BindView(R.id.item_post_image_left_bottom_iv)
        FbImageView itemPostImageLeftBottomIv;
        @BindView(R.id.item_post_image_right_top_iv)
        FbImageView itemPostImageRightTopIv;
        @BindView(R.id.item_post_image_right_bottom_iv)
        FbImageView itemPostImageRightBottomIv;
        @BindView(R.id.item_post_image_with_text_layout)
        LinearLayout itemPostImageWithTextLayout;
        @BindView(R.id.item_post_image_with_text_content_tv)
        AYTextView itemPostImageWithTextContentTv;
        @BindView(R.id.item_post_image_with_text_left_top_iv)
        FbImageView itemPostImageWithTextLeftTopIv;
        @BindView(R.id.item_post_image_with_text_left_bottom_iv)
        FbImageView itemPostImageWithTextLeftBottomIv;
        @BindView(R.id.item_post_image_with_text_right_top_iv)
        FbImageView itemPostImageWithTextRightTopIv;
        @BindView(R.id.item_post_image_with_text_right_bottom_iv)
        FbImageView itemPostImageWithTextRightBottomIv;
        @BindView(R.id.item_post_image_with_text_left_layout)
        LinearLayout itemPostImageWithTextLeftLayout;
        @BindView(R.id.item_post_image_with_text_right_layout)
        LinearLayout itemPostImageWithTextRightLayout;
        @BindView(R.id.item_post_image_left_layout)
        LinearLayout itemPostImageLeftLayout;
        @BindView(R.id.item_post_image_right_layout)
        LinearLayout itemPostImageRightLayout;

        @BindView(R.id.tv_content)
        AYTextView tvContent;
        @BindView(R.id.share_title)
        TextView shareTitle;
        @BindView(R.id.share_desc)
        TextView shareDesc;
        @BindView(R.id.type_icon)
        FbImageView typeIcon;

        /**
         * Mirrors TimePointViewHolder's constructor: bind the views, then set scale type,
         * placeholder and failure image on all eight grid views.
         */
        public TimeLineViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemPostImageLeftTopIv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageLeftBottomIv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageRightTopIv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageRightBottomIv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);

            itemPostImageLeftTopIv.getHierarchy().setPlaceholderImage(R.drawable.ic_image_load, ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageLeftBottomIv.getHierarchy().setPlaceholderImage(R.drawable.ic_image_load, ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageRightTopIv.getHierarchy().setPlaceholderImage(R.drawable.ic_image_load, ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageRightBottomIv.getHierarchy().setPlaceholderImage(R.drawable.ic_image_load, ScalingUtils.ScaleType.CENTER_CROP);

            itemPostImageLeftTopIv.getHierarchy().setFailureImage(R.drawable.ic_image_load, ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageLeftBottomIv.getHierarchy().setFailureImage(R.drawable.ic_image_load, ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageRightTopIv.getHierarchy().setFailureImage(R.drawable.ic_image_load, ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageRightBottomIv.getHierarchy().setFailureImage(R.drawable.ic_image_load, ScalingUtils.ScaleType.CENTER_CROP);

            itemPostImageWithTextLeftTopIv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageWithTextLeftBottomIv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageWithTextRightTopIv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageWithTextRightBottomIv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);

            itemPostImageWithTextLeftTopIv.getHierarchy().setPlaceholderImage(R.drawable.ic_image_load, ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageWithTextLeftBottomIv.getHierarchy().setPlaceholderImage(R.drawable.ic_image_load, ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageWithTextRightTopIv.getHierarchy().setPlaceholderImage(R.drawable.ic_image_load, ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageWithTextRightBottomIv.getHierarchy().setPlaceholderImage(R.drawable.ic_image_load, ScalingUtils.ScaleType.CENTER_CROP);

            itemPostImageWithTextLeftTopIv.getHierarchy().setFailureImage(R.drawable.ic_image_load, ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageWithTextLeftBottomIv.getHierarchy().setFailureImage(R.drawable.ic_image_load, ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageWithTextRightTopIv.getHierarchy().setFailureImage(R.drawable.ic_image_load, ScalingUtils.ScaleType.CENTER_CROP);
            itemPostImageWithTextRightBottomIv.getHierarchy().setFailureImage(R.drawable.ic_image_load, ScalingUtils.ScaleType.CENTER_CROP);
        }
    }
}
