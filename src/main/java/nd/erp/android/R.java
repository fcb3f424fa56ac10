package nd.erp.android;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
	public static final class attr {
		public static int erp_direction=0x7f01001b;
		public static int erp_handle=0x7f01001c;
		public static int erp_content=0x7f01001d;
		public static int erp_darwView=0x7f01001e;
		public static int erp_bottomOffset=0x7f01001f;
		public static int erp_topOffset=0x7f010020;
		public static int erp_allowSingleTap=0x7f010021;
		public static int erp_animateOnClick=0x7f010022;
		public static int erp_addDragLeftSpace=0x7f010023;
		public static int erp_addDragRightSpace=0x7f010024;
		public static int erp_selectItem=0x7f010017;
		public static int erp_sidebuffer=0x7f010018;
		public static int erp_footerColor=0x7f010019;
		public static int erp_footerLineHeight=0x7f010005;
		public static int erp_footerTriangleHeight=0x7f01001a;
		public static int erp_text=0x7f010000;
		public static int erp_icon=0x7f010001;
		public static int erp_horizontalGap=0x7f010004;
		public static int erp_textColor=0x7f010002;
		public static int erp_textSize=0x7f010003;
		public static int erp_addLineHight=0x7f010008;
		public static int erp_startX=0x7f010006;
		public static int erp_endX=0x7f010007;
		public static int erp_footerLineColor=0x7f010009;
		public static int erp_footerLineAlpha=0x7f01000a;
		public static int erp_lineCenterScreen=0x7f01000b;
		public static int erp_lineColorFul=0x7f01000c;
		public static int erp_lineNum=0x7f01000d;
		public static int erp_shadowColor=0x7f010013;
		public static int erp_shadowDx=0x7f010014;
		public static int erp_shadowDy=0x7f010015;
		public static int erp_shadowRadius=0x7f010016;
		public static int erp_switchStyle=0x7f01000e;
		public static int CP_Radius=0x7f01000f;
		public static int CP_StrokeWidth=0x7f010010;
		public static int CP_CircleColor=0x7f010011;
		public static int CP_RingColor=0x7f010012;
		public static int thumb=0x7f010025;
		public static int track=0x7f010026;
		public static int textOn=0x7f010027;
		public static int textOff=0x7f010028;
		public static int thumbTextPadding=0x7f010029;
		public static int switchTextAppearance=0x7f01002a;
		public static int switchMinWidth=0x7f01002b;
		public static int switchPadding=0x7f01002c;
		public static int switchTextSize=0x7f01002d;
		public static int switchTextColorSelected=0x7f01002e;
		public static int switchTextColor=0x7f01002f;
		public static int progressDrawable=0x7f010033;
		public static int bar_text=0x7f010030;
		public static int bar_textColor=0x7f010031;
		public static int bar_textSize=0x7f010032;
	}
	public static final class layout {
		public static int progress_dialog=0x7f03004e;
	}
	public static final class id {
		public static int erp_rightToLeft=0x7f060000;
		public static int erp_leftToRight=0x7f060002;
		public static int erp_bottomToTop=0x7f060001;
		public static int erp_topToBottom=0x7f060003;
		public static int progress=0x7f060170;
		public static int progress_number=0x7f060172;
		public static int progress_percent=0x7f060171;
	}

    public static final class raw{
        public static int dir = 0x7f050000;
    }


	public static final class styleable {
		public static final int[] Android = {
			0x01010095, 0x01010096, 0x01010097, 0x01010098,
			0x01010099, 0x0101009a, 0x0101009b
		};
        public static final int[] NDMultiDirectionSlidingDrawer={
            R.attr.erp_direction, R.attr.erp_handle,R.attr.erp_content,
            R.attr.erp_darwView, R.attr.erp_bottomOffset,R.attr.erp_topOffset,
            R.attr.erp_allowSingleTap,R.attr.erp_animateOnClick,R.attr.erp_addDragLeftSpace,
            R.attr.erp_addDragRightSpace
        };
        public static final int[] ViewFlow={
            R.attr.erp_sidebuffer
        };
		public static final int[] TitleFlowIndicator = {
			R.attr.erp_footerLineHeight, R.attr.erp_footerColor,
			R.attr.erp_footerTriangleHeight
        };
		public static final int[] EditTextWithLine = {
			R.attr.erp_footerLineHeight,
			R.attr.erp_startX, R.attr.erp_endX,R.attr.erp_addLineHight,
			R.attr.erp_footerLineColor,R.attr.erp_footerLineAlpha,R.attr.erp_lineCenterScreen,
			R.attr.erp_lineColorFul,R.attr.erp_lineNum
		};
		public static final int[] NDTextViewWithLine = {
			R.attr.erp_footerLineHeight,
			R.attr.erp_startX, R.attr.erp_endX,R.attr.erp_addLineHight,
			R.attr.erp_footerLineColor,R.attr.erp_footerLineAlpha,R.attr.erp_lineCenterScreen,
			R.attr.erp_lineColorFul,R.attr.erp_lineNum
		};
		public static final int[] NDCircleProgress = {
			R.attr.CP_Radius, R.attr.CP_StrokeWidth,R.attr.CP_CircleColor,
			R.attr.CP_RingColor
		};
		public static final int[] NDHorizontalListView = {
			R.attr.erp_selectItem
		};

		public static final int[] NDSmallButton = {
			R.attr.erp_text, R.attr.erp_icon,
			R.attr.erp_textColor, R.attr.erp_textSize
		};
		public static final int[] NDButton = {
			R.attr.erp_text, R.attr.erp_icon,
			R.attr.erp_textColor, R.attr.erp_textSize,
            R.attr.erp_horizontalGap,R.attr.erp_shadowColor,R.attr.erp_shadowDx,
            R.attr.erp_shadowDy,R.attr.erp_shadowRadius

        };
        public static final int[] Theme = {
                R.attr.erp_switchStyle
        };
		public static final int[] Switch = {
			R.attr.thumb, R.attr.track, R.attr.textOn,
			R.attr.textOff, R.attr.thumbTextPadding, R.attr.switchTextAppearance,
			R.attr.switchMinWidth, R.attr.switchPadding, R.attr.switchTextSize,R.attr.switchTextColorSelected,
			R.attr.switchTextColor
		};
		public static final int[] NDGradeProgressBar = {
			R.attr.bar_text, R.attr.bar_textColor,
			R.attr.bar_textSize, R.attr.progressDrawable

		};
		/** <p>This symbol is the offset where the {@link android.R.attr#textColor}
		   attribute's value can be found in the {@link #Android} array.
		   @attr name android:textColor
		*/
		public static int Android_android_textColor = 3;
		/** <p>This symbol is the offset where the {@link android.R.attr#textColorHighlight}
		   attribute's value can be found in the {@link #Android} array.
		   @attr name android:textColorHighlight
		*/
		public static int Android_android_textColorHighlight = 4;
		/** <p>This symbol is the offset where the {@link android.R.attr#textColorHint}
		   attribute's value can be found in the {@link #Android} array.
		   @attr name android:textColorHint
		*/
		public static int Android_android_textColorHint = 5;
		/** <p>This symbol is the offset where the {@link android.R.attr#textColorLink}
		   attribute's value can be found in the {@link #Android} array.
		   @attr name android:textColorLink
		*/
		public static int Android_android_textColorLink = 6;
		/** <p>This symbol is the offset where the {@link android.R.attr#textSize}
		   attribute's value can be found in the {@link #Android} array.
		   @attr name android:textSize
		*/
		public static int Android_android_textSize = 0;
		/** <p>This symbol is the offset where the {@link android.R.attr#textStyle}
		   attribute's value can be found in the {@link #Android} array.
		   @attr name android:textStyle
		*/
		public static int Android_android_textStyle = 2;
		/** <p>This symbol is the offset where the {@link android.R.attr#typeface}
		   attribute's value can be found in the {@link #Android} array.
		   @attr name android:typeface
		*/
		public static int Android_android_typeface = 1;
		public static int EditTextWithLine_erp_addLineHight = 3;
		public static int EditTextWithLine_erp_endX = 2;
		public static int EditTextWithLine_erp_footerLineHeight = 0;
		public static int EditTextWithLine_erp_footerLineColor = 4;
		public static int EditTextWithLine_erp_footerLineAlpha = 5;
		public static int EditTextWithLine_erp_lineCenterScreen = 6;
		public static int EditTextWithLine_erp_lineColorFul = 7;
		public static int EditTextWithLine_erp_lineNum = 8;
		public static int EditTextWithLine_erp_startX = 1;
		public static int NDTextViewWithLine_erp_addLineHight = 3;
		public static int NDTextViewWithLine_erp_endX = 2;
		public static int NDTextViewWithLine_erp_footerLineAlpha = 5;
		public static int NDTextViewWithLine_erp_footerLineColor = 4;
		public static int NDTextViewWithLine_erp_footerLineHeight = 0;
		public static int NDTextViewWithLine_erp_lineCenterScreen = 6;
		public static int NDTextViewWithLine_erp_lineColorFul = 7;
		public static int NDTextViewWithLine_erp_lineNum = 8;
		public static int NDTextViewWithLine_erp_startX = 1;
		public static int NDCircleProgress_CP_CircleColor = 2;
		public static int NDCircleProgress_CP_Radius = 0;
		public static int NDCircleProgress_CP_RingColor = 3;
		public static int NDCircleProgress_CP_StrokeWidth = 1;
		public static int NDHorizontalListView_erp_selectItem = 0;
		public static int NDButton_erp_text = 0;
		public static int NDButton_erp_icon = 1;
		public static int NDButton_erp_horizontalGap = 4;
		public static int NDButton_erp_textColor = 2;
		public static int NDButton_erp_textSize = 3;
		public static int NDButton_erp_shadowColor = 5;
		public static int NDButton_erp_shadowDx = 6;
		public static int NDButton_erp_shadowDy = 7;
		public static int NDButton_erp_shadowRadius = 8;
		public static int NDSmallButton_erp_text = 0;
		public static int NDSmallButton_erp_textColor = 2;
		public static int NDSmallButton_erp_textSize = 3;
		public static int NDSmallButton_erp_icon = 1;
		public static int TitleFlowIndicator_erp_footerLineHeight = 0;
		public static int TitleFlowIndicator_erp_footerTriangleHeight = 2;
		public static int TitleFlowIndicator_erp_footerColor = 1;
        public static int ViewFlow_erp_sidebuffer = 0;
		public static int NDMultiDirectionSlidingDrawer_erp_direction = 0;
		public static int NDMultiDirectionSlidingDrawer_erp_handle = 1;
		public static int NDMultiDirectionSlidingDrawer_erp_content = 2;
		public static int NDMultiDirectionSlidingDrawer_erp_darwView = 3;
		public static int NDMultiDirectionSlidingDrawer_erp_bottomOffset = 4;
		public static int NDMultiDirectionSlidingDrawer_erp_topOffset = 5;
		public static int NDMultiDirectionSlidingDrawer_erp_allowSingleTap = 6;
		public static int NDMultiDirectionSlidingDrawer_erp_animateOnClick = 7;
		public static int NDMultiDirectionSlidingDrawer_erp_addDragLeftSpace = 8;
		public static int NDMultiDirectionSlidingDrawer_erp_addDragRightSpace = 9;
		public static int Switch_thumb = 0;
		public static int Switch_track = 1;
		public static int Switch_textOn = 2;
		public static int Switch_textOff = 3;
		public static int Switch_thumbTextPadding = 4;
		public static int Switch_switchTextAppearance = 5;
		public static int Switch_switchMinWidth = 6;
		public static int Switch_switchPadding = 7;
		public static int Switch_switchTextSize = 8;
		public static int Switch_switchTextColorSelected = 9;
		public static int Switch_switchTextColor = 10;
		public static int Theme_erp_switchStyle = 0;
		public static int NDGradeProgressBar_progressDrawable = 3;
		public static int NDGradeProgressBar_bar_text = 0;
		public static int NDGradeProgressBar_bar_textColor = 1;
		public static int NDGradeProgressBar_bar_textSize = 2;
	}
}
