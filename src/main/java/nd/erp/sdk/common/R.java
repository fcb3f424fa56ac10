package nd.erp.sdk.common;

public final class R {
    public static final class attr {
        public static int CP_CircleColor=0x7f010011;
        public static int CP_Radius=0x7f01000f;
        public static int CP_RingColor=0x7f010012;
        public static int CP_StrokeWidth=0x7f010010;
        public static int bar_text=0x7f010030;
        public static int bar_textColor=0x7f010031;
        public static int bar_textSize=0x7f010032;
        public static int erp_addDragLeftSpace=0x7f010023;
        public static int erp_addDragRightSpace=0x7f010024;
        public static int erp_addLineHight=0x7f010008;
        public static int erp_allowSingleTap=0x7f010021;
        public static int erp_animateOnClick=0x7f010022;
        public static int erp_bottomOffset=0x7f01001f;
        public static int erp_content=0x7f01001d;
        public static int erp_darwView=0x7f01001e;
        public static int erp_direction=0x7f01001b;
        public static int erp_endX=0x7f010007;
        public static int erp_footerColor=0x7f010019;
        public static int erp_footerLineAlpha=0x7f01000a;
        public static int erp_footerLineColor=0x7f010009;
        public static int erp_footerLineHeight=0x7f010005;
        public static int erp_footerTriangleHeight=0x7f01001a;
        public static int erp_handle=0x7f01001c;
        public static int erp_horizontalGap=0x7f010004;
        public static int erp_icon=0x7f010001;
        public static int erp_lineCenterScreen=0x7f01000b;
        public static int erp_lineColorFul=0x7f01000c;
        public static int erp_lineNum=0x7f01000d;
        public static int erp_selectItem=0x7f010017;
        public static int erp_shadowColor=0x7f010013;
        public static int erp_shadowDx=0x7f010014;
        public static int erp_shadowDy=0x7f010015;
        public static int erp_shadowRadius=0x7f010016;
        public static int erp_sidebuffer=0x7f010018;
        public static int erp_startX=0x7f010006;
        public static int erp_switchStyle=0x7f01000e;
        public static int erp_text=0x7f010000;
        public static int erp_textColor=0x7f010002;
        public static int erp_textSize=0x7f010003;
        public static int erp_topOffset=0x7f010020;
        public static int progressDrawable=0x7f010033;
        public static int switchMinWidth=0x7f01002b;
        public static int switchPadding=0x7f01002c;
        public static int switchTextAppearance=0x7f01002a;
        public static int switchTextColor=0x7f01002f;
        public static int switchTextColorSelected=0x7f01002e;
        public static int switchTextSize=0x7f01002d;
        public static int textOff=0x7f010028;
        public static int textOn=0x7f010027;
        public static int thumb=0x7f010025;
        public static int thumbTextPadding=0x7f010029;
        public static int track=0x7f010026;
    }
    public static final class color {
        public static int bottombar_gradient1=0x7f070000;
        public static int bottombar_gradient2=0x7f070001;
        public static int template_btn_text=0x7f070002;
        public static int text_color_light=0x7f070003;
    }
    public static final class drawable {
        public static int bottom_background=0x7f020005;
        public static int button_normal=0x7f02000d;
        public static int button_press=0x7f02000e;
        public static int cancel_label=0x7f020011;
        public static int checked=0x7f020014;
        public static int ic_launcher=0x7f020036;
        public static int normal_btn=0x7f0200d8;
        public static int normal_btn_normal=0x7f0200d9;
        public static int normal_btn_pressed=0x7f0200da;
        public static int save_label_bg=0x7f02015e;
        public static int time_left_bg=0x7f02018e;
        public static int time_mid_bg=0x7f02018f;
        public static int time_right_bg=0x7f020190;
        public static int title_bg=0x7f020191;
        public static int tm_save_label=0x7f020192;
        public static int todo_time_fontbg=0x7f020193;
        public static int xlistview_arrow=0x7f020199;
    }
    public static final class id {
        public static int erp_bottomToTop=0x7f060001;
        public static int erp_leftToRight=0x7f060002;
        public static int erp_rightToLeft=0x7f060000;
        public static int erp_topToBottom=0x7f060003;
        public static int progress=0x7f060170;
        public static int progress_number=0x7f060172;
        public static int progress_percent=0x7f060171;
        public static int selectDate_btnCancel=0x7f060243;
        public static int selectDate_btnConfirm=0x7f060242;
        public static int selectDate_btnLayout=0x7f060241;
        public static int selectDate_date=0x7f060244;
        public static int selectDate_hour=0x7f060245;
        public static int selectDate_minu=0x7f060246;
        public static int selectDate_showTimeBar=0x7f060240;
        public static int xlistview_footer_content=0x7f06027b;
        public static int xlistview_footer_hint_textview=0x7f06027d;
        public static int xlistview_footer_progressbar=0x7f06027c;
        public static int xlistview_header_arrow=0x7f060282;
        public static int xlistview_header_content=0x7f06027e;
        public static int xlistview_header_hint_textview=0x7f060280;
        public static int xlistview_header_progressbar=0x7f060283;
        public static int xlistview_header_text=0x7f06027f;
        public static int xlistview_header_time=0x7f060281;
    }
    public static final class layout {
        public static int progress_dialog=0x7f03004e;
        public static int selectdate=0x7f030072;
        public static int xlistview_footer=0x7f030082;
        public static int xlistview_header=0x7f030083;
    }
    public static final class raw {
        public static int dir=0x7f050000;
    }
    public static final class string {
        public static int network_disconnected=0x7f080006;
        public static int xlistview_footer_hint_normal=0x7f080004;
        public static int xlistview_footer_hint_ready=0x7f080005;
        public static int xlistview_header_hint_loading=0x7f080002;
        public static int xlistview_header_hint_normal=0x7f080000;
        public static int xlistview_header_hint_ready=0x7f080001;
        public static int xlistview_header_last_time=0x7f080003;
    }
    public static final class style {
        public static int cronWheelView=0x7f090001;
        public static int normal_btn=0x7f090000;
        public static int todo_btn_back=0x7f090005;
        public static int todo_btn_save=0x7f090004;
        public static int txtTimeTag=0x7f090003;
        public static int txtWheelView=0x7f090002;
    }
    public static final class styleable {
        public static final int[] Theme={
            0x7f01000e
        };
        public static int Theme_erp_switchStyle=0;
        public static final int[] Android={
            0x01010095, 0x01010096, 0x01010097, 0x01010098,
            0x01010099, 0x0101009a, 0x0101009b
        };
        public static int Android_android_textSize=0;
        public static int Android_android_typeface=1;
        public static int Android_android_textStyle=2;
        public static int Android_android_textColor=3;
        public static int Android_android_textColorHighlight=4;
        public static int Android_android_textColorHint=5;
        public static int Android_android_textColorLink=6;
        public static final int[] EditTextWithLine={
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
            0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
            0x7f01000d
        };
        public static int EditTextWithLine_erp_addLineHight=3;
        public static int EditTextWithLine_erp_endX=2;
        public static int EditTextWithLine_erp_footerLineAlpha=5;
        public static int EditTextWithLine_erp_footerLineColor=4;
        public static int EditTextWithLine_erp_footerLineHeight=0;
        public static int EditTextWithLine_erp_lineCenterScreen=6;
        public static int EditTextWithLine_erp_lineColorFul=7;
        public static int EditTextWithLine_erp_lineNum=8;
        public static int EditTextWithLine_erp_startX=1;
        public static final int[] NDButton={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010013, 0x7f010014, 0x7f010015,
            0x7f010016
        };
        public static int NDButton_erp_horizontalGap=4;
        public static int NDButton_erp_icon=1;
        public static int NDButton_erp_shadowColor=5;
        public static int NDButton_erp_shadowDx=6;
        public static int NDButton_erp_shadowDy=7;
        public static int NDButton_erp_shadowRadius=8;
        public static int NDButton_erp_text=0;
        public static int NDButton_erp_textColor=2;
        public static int NDButton_erp_textSize=3;
        public static final int[] NDCircleProgress={
            0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012
        };
        public static int NDCircleProgress_CP_CircleColor=2;
        public static int NDCircleProgress_CP_Radius=0;
        public static int NDCircleProgress_CP_RingColor=3;
        public static int NDCircleProgress_CP_StrokeWidth=1;
        public static final int[] NDGradeProgressBar={
            0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033
        };
        public static int NDGradeProgressBar_bar_text=0;
        public static int NDGradeProgressBar_bar_textColor=1;
        public static int NDGradeProgressBar_bar_textSize=2;
        public static int NDGradeProgressBar_progressDrawable=3;
        public static final int[] NDHorizontalListView={
            0x7f010017
        };
        public static int NDHorizontalListView_erp_selectItem=0;
        public static final int[] NDMultiDirectionSlidingDrawer={
            0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
            0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022,
            0x7f010023, 0x7f010024
        };
        public static int NDMultiDirectionSlidingDrawer_erp_addDragLeftSpace=8;
        public static int NDMultiDirectionSlidingDrawer_erp_addDragRightSpace=9;
        public static int NDMultiDirectionSlidingDrawer_erp_allowSingleTap=6;
        public static int NDMultiDirectionSlidingDrawer_erp_animateOnClick=7;
        public static int NDMultiDirectionSlidingDrawer_erp_bottomOffset=4;
        public static int NDMultiDirectionSlidingDrawer_erp_content=2;
        public static int NDMultiDirectionSlidingDrawer_erp_darwView=3;
        public static int NDMultiDirectionSlidingDrawer_erp_direction=0;
        public static int NDMultiDirectionSlidingDrawer_erp_handle=1;
        public static int NDMultiDirectionSlidingDrawer_erp_topOffset=5;
        public static final int[] NDSmallButton={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        public static int NDSmallButton_erp_icon=1;
        public static int NDSmallButton_erp_text=0;
        public static int NDSmallButton_erp_textColor=2;
        public static int NDSmallButton_erp_textSize=3;
        public static final int[] NDTextViewWithLine={
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
            0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
            0x7f01000d
        };
        public static int NDTextViewWithLine_erp_addLineHight=3;
        public static int NDTextViewWithLine_erp_endX=2;
        public static int NDTextViewWithLine_erp_footerLineAlpha=5;
        public static int NDTextViewWithLine_erp_footerLineColor=4;
        public static int NDTextViewWithLine_erp_footerLineHeight=0;
        public static int NDTextViewWithLine_erp_lineCenterScreen=6;
        public static int NDTextViewWithLine_erp_lineColorFul=7;
        public static int NDTextViewWithLine_erp_lineNum=8;
        public static int NDTextViewWithLine_erp_startX=1;
        public static final int[] Switch={
            0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028,
            0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c,
            0x7f01002d, 0x7f01002e, 0x7f01002f
        };
        public static int Switch_switchMinWidth=6;
        public static int Switch_switchPadding=7;
        public static int Switch_switchTextAppearance=5;
        public static int Switch_switchTextColor=10;
        public static int Switch_switchTextColorSelected=9;
        public static int Switch_switchTextSize=8;
        public static int Switch_textOff=3;
        public static int Switch_textOn=2;
        public static int Switch_thumb=0;
        public static int Switch_thumbTextPadding=4;
        public static int Switch_track=1;
        public static final int[] TitleFlowIndicator={
            0x7f010005, 0x7f010019, 0x7f01001a
        };
        public static int TitleFlowIndicator_erp_footerColor=1;
        public static int TitleFlowIndicator_erp_footerLineHeight=0;
        public static int TitleFlowIndicator_erp_footerTriangleHeight=2;
        public static final int[] ViewFlow={
            0x7f010018
        };
        public static int ViewFlow_erp_sidebuffer=0;
    }
}
