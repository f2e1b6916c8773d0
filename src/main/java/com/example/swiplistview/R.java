package com.example.swiplistview;

public final class R {
    public static final class attr {
        public static final int isInScroll=0x7f010014;
        public static final int slideAnimationTime=0x7f010013;
        public static final int slideLeftAction=0x7f010016;
        public static final int slideMode=0x7f010015;
        public static final int slideRightAction=0x7f010017;
    }
    public static final class drawable {
        public static final int xlistview_arrow=0x7f020143;
    }
    public static final class id {
        public static final int both=0x7f060008;
        public static final int left=0x7f060011;
        public static final int none=0x7f060012;
        public static final int reveal=0x7f060014;
        public static final int right=0x7f060013;
        public static final int scroll=0x7f060015;
        public static final int slide_id_front_view=0x7f060004;
        public static final int slide_id_left_back_view=0x7f060005;
        public static final int slide_id_right_back_view=0x7f060006;
        public static final int xlistview_header_text=0x7f0601f2;
        
        public static final int xlistview_footer_content=0x7f0601ee;
        public static final int xlistview_footer_hint_textview=0x7f0601f0;
        public static final int xlistview_footer_progressbar=0x7f0601ef;
        public static final int xlistview_header_arrow=0x7f0601f6;
        public static final int xlistview_header_content=0x7f0601f1;
        public static final int xlistview_header_hint_textview=0x7f0601f3;
        public static final int xlistview_header_progressbar=0x7f0601f7;
        public static final int xlistview_header_time=0x7f0601f5;
        public static final int xlistview_header_time_tv=0x7f0601f4;
    }
    public static final class layout {
        public static final int xlistview_footer=0x7f0300ac;
        public static final int xlistview_header=0x7f0300ad;
    }
    public static final class string {
        
		public static final int xlistview_footer_hint_normal=0x7f07000d;
        public static final int xlistview_footer_hint_ready=0x7f07000e;
        public static final int xlistview_header_hint_loading=0x7f07000b;
        public static final int xlistview_header_hint_normal=0x7f070009;
        public static final int xlistview_header_hint_ready=0x7f07000a;
        public static final int xlistview_header_last_time=0x7f07000c;
    }
    public static final class styleable {
        public static final int[] SlideListView={
			0x7f010013,0x7f010014,0x7f010015,0x7f010016,
			0x7f010017
		};
        public static final int SlideListView_isInScroll=1;
        public static final int SlideListView_slideAnimationTime=0;
        public static final int SlideListView_slideLeftAction=3;
        public static final int SlideListView_slideMode=2;
        public static final int SlideListView_slideRightAction=4;
    }
}
