package unnamed;

/** Drawable ids (R.drawable). */
public final class DrawableRes {
    public static final int icBeauty0 = com.tencent.wework.R.drawable.meeting_ai_ic_beauty0;
    public static final int icBeauty1 = com.tencent.wework.R.drawable.meeting_ai_ic_beauty1;
    public static final int icBeauty2 = com.tencent.wework.R.drawable.meeting_ai_ic_beauty2;
    public static final int icBeauty3 = com.tencent.wework.R.drawable.meeting_ai_ic_beauty3;
    public static final int icBeauty4 = com.tencent.wework.R.drawable.meeting_ai_ic_beauty4;
    public static final int icBeauty5 = com.tencent.wework.R.drawable.meeting_ai_ic_beauty5;
    public static final int icBeauty6 = com.tencent.wework.R.drawable.meeting_ai_ic_beauty6;
    public static final int icBeauty7 = com.tencent.wework.R.drawable.meeting_ai_ic_beauty7;
    public static final int icBeauty8 = com.tencent.wework.R.drawable.meeting_ai_ic_beauty8;
    public static final int icBeauty9 = com.tencent.wework.R.drawable.meeting_ai_ic_beauty9;
    public static final int icBeauty10 = com.tencent.wework.R.drawable.meeting_ai_ic_beauty10;
    public static final int icBeauty11 = com.tencent.wework.R.drawable.meeting_ai_ic_beauty11;
    public static final int icBeauty12 = com.tencent.wework.R.drawable.meeting_ai_ic_beauty12;
    public static final int icBeauty13 = com.tencent.wework.R.drawable.meeting_ai_ic_beauty13;
    public static final int icBeauty14 = com.tencent.wework.R.drawable.meeting_ai_ic_beauty14;
    public static final int icBeauty15 = com.tencent.wework.R.drawable.meeting_ai_ic_beauty15;
    public static final int icBeauty16 = com.tencent.wework.R.drawable.meeting_ai_ic_beauty16;
    public static final int icBeauty17 = com.tencent.wework.R.drawable.meeting_ai_ic_beauty17;
    public static final int icBeauty18 = com.tencent.wework.R.drawable.meeting_ai_ic_beauty18;
    public static final int icBeauty19 = com.tencent.wework.R.drawable.meeting_ai_ic_beauty19;
    public static final int icBeauty20 = com.tencent.wework.R.drawable.meeting_ai_ic_beauty20;
    public static final int icBeauty21 = com.tencent.wework.R.drawable.meeting_ai_ic_beauty21;
    public static final int icBeauty22 = com.tencent.wework.R.drawable.meeting_ai_ic_beauty22;
    public static final int icFilter0 = com.tencent.wework.R.drawable.meeting_ai_ic_filter0;
    public static final int icFilter1 = com.tencent.wework.R.drawable.meeting_ai_ic_filter1;
    public static final int icFilter2 = com.tencent.wework.R.drawable.meeting_ai_ic_filter2;
    public static final int icFilter3 = com.tencent.wework.R.drawable.meeting_ai_ic_filter3;
    public static final int icFilter4 = com.tencent.wework.R.drawable.meeting_ai_ic_filter4;
    public static final int icFilter5 = com.tencent.wework.R.drawable.meeting_ai_ic_filter5;
    public static final int icFilter6 = com.tencent.wework.R.drawable.meeting_ai_ic_filter6;
    public static final int icFilter7 = com.tencent.wework.R.drawable.meeting_ai_ic_filter7;
    public static final int icFilter8 = com.tencent.wework.R.drawable.meeting_ai_ic_filter8;
    public static final int icFilter9 = com.tencent.wework.R.drawable.meeting_ai_ic_filter9;
    public static final int icFilter10 = com.tencent.wework.R.drawable.meeting_ai_ic_filter10;
    public static final int icFilter11 = com.tencent.wework.R.drawable.meeting_ai_ic_filter11;
    public static final int icFilter12 = com.tencent.wework.R.drawable.meeting_ai_ic_filter12;
    public static final int icFilter13 = com.tencent.wework.R.drawable.meeting_ai_ic_filter13;
    public static final int icFilter14 = com.tencent.wework.R.drawable.meeting_ai_ic_filter14;
    public static final int icFilter15 = com.tencent.wework.R.drawable.meeting_ai_ic_filter15;
    public static final int icFilter16 = com.tencent.wework.R.drawable.meeting_ai_ic_filter16;
    public static final int icFilter17 = com.tencent.wework.R.drawable.meeting_ai_ic_filter17;
    public static final int icFilterSelected = com.tencent.wework.R.drawable.meeting_ai_ic_filter_selected;
    public static final int icSelected = com.tencent.wework.R.drawable.meeting_ai_ic_selected;
    public static final int bgRedDot = com.tencent.wework.R.drawable.meeting_ai_bg_red_dot;
}
