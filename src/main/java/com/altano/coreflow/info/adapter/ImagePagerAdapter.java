package com.altano.coreflow.info.adapter;

import androidx.viewpager.widget.PagerAdapter;
import com.altano.coreflow.info.AttachmentImgPreviewActivity;
import java.util.List;

public class ImagePagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    public ImagePagerAdapter(AttachmentImgPreviewActivity p0, String p1, List<String> p2) {
        super(p0, p1, p2);
    }

}
