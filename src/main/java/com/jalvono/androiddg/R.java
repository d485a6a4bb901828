package com.jalvono.androiddg;

public final class R {
    public static final class anim {
        public static final int push_up_in=0x7f040000;
        public static final int push_up_out=0x7f040001;
    }
    public static final class attr {
        public static final int buttonBarButtonStyle=0x7f010001;

        public static final int buttonBarStyle=0x7f010000;
    }
    public static final class color {
        public static final int black_overlay=0x7f070000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int backgroud=0x7f020000;
        public static final int bg_bombbox=0x7f020001;
        public static final int btn_cancel=0x7f020002;
        public static final int btn_cancel_pressed=0x7f020003;
        public static final int btn_cancel_selector=0x7f020004;
        public static final int btn_ok_selector=0x7f020005;
        public static final int button=0x7f020006;
        public static final int dialog_activity_theme=0x7f020007;
        public static final int dialog_bottom_bg=0x7f020008;
        public static final int doc=0x7f020009;
        public static final int huise=0x7f02000a;
        public static final int ic_dg=0x7f02000b;
        public static final int ic_launcher=0x7f02000c;
        public static final int img_about=0x7f02000d;
        public static final int img_about1=0x7f02000e;
        public static final int img_dg=0x7f02000f;
        public static final int img_dg0=0x7f020010;
        public static final int log=0x7f020011;
        public static final int mj=0x7f020012;
        public static final int night_biz_news_detail_back_normal=0x7f020013;
        public static final int night_top_background=0x7f020014;
        public static final int none=0x7f020015;
        public static final int open=0x7f020016;
        public static final int pdf=0x7f020017;
        public static final int photos=0x7f020018;
        public static final int ppt=0x7f020019;
        public static final int selector=0x7f02001a;
        public static final int selector_c=0x7f02001b;
        public static final int selector_p=0x7f02001c;
        public static final int selector_r=0x7f02001d;
        public static final int setbar_bg=0x7f02001e;
        public static final int txt=0x7f02001f;
        public static final int users=0x7f020020;
        public static final int xls=0x7f020021;
        public static final int xml=0x7f020022;
    }
    public static final class id {
        public static final int aboutB=0x7f0a0034;
        public static final int alaways=0x7f0a0026;
        public static final int appname=0x7f0a0021;
        public static final int appsetback=0x7f0a0000;
        public static final int cancelDefaulB=0x7f0a0033;
        public static final int changeipbutton=0x7f0a0004;
        public static final int changeipeditext=0x7f0a0003;
        public static final int changeurlimage=0x7f0a0002;
        public static final int clearDefaultApp=0x7f0a0001;
        public static final int cleardefualtapp=0x7f0a003e;
        public static final int content=0x7f0a0029;
        public static final int fileinputb=0x7f0a003a;
        public static final int fileinputrb=0x7f0a0039;
        public static final int fileinputucb=0x7f0a0032;
        public static final int fileinputucrb=0x7f0a0031;
        public static final int get_auth_info_Button=0x7f0a0035;
        public static final int gridView=0x7f0a0025;
        public static final int headImage=0x7f0a0006;
        public static final int headText=0x7f0a0007;
        public static final int icon=0x7f0a0020;
        public static final int imageView1=0x7f0a002d;
        public static final int imageinfo=0x7f0a0005;
        public static final int inputrg=0x7f0a0036;
        public static final int inputucrg=0x7f0a002e;
        public static final int listview=0x7f0a0008;
        public static final int manuinputet=0x7f0a0038;
        public static final int manuinputrb=0x7f0a0037;
        public static final int manuinputucet=0x7f0a0030;
        public static final int manuinputucrb=0x7f0a002f;
        public static final int messagecode=0x7f0a002a;
        public static final int messageresult=0x7f0a002b;
        public static final int offstately=0x7f0a0013;
        public static final int offstatetx=0x7f0a0015;
        public static final int onlinebutton=0x7f0a003d;
        public static final int onlineedittextip=0x7f0a003c;
        public static final int onlineimage=0x7f0a003b;
        public static final int only=0x7f0a0027;
        public static final int outresult=0x7f0a0010;
        public static final int outresultl=0x7f0a000f;
        public static final int outresultx=0x7f0a0011;
        public static final int parsetxt=0x7f0a001e;
        public static final int pdflay=0x7f0a001f;
        public static final int positiveButton=0x7f0a002c;
        public static final int registerbuttonon=0x7f0a000b;
        public static final int registerimageview=0x7f0a000a;
        public static final int registerinfo=0x7f0a000c;
        public static final int registertextautotime=0x7f0a0016;
        public static final int registertextconnect=0x7f0a000e;
        public static final int registertextoffstate=0x7f0a0014;
        public static final int registertextofftime=0x7f0a0012;
        public static final int registertextstate=0x7f0a000d;
        public static final int registertexturl=0x7f0a0017;
        public static final int registertextversion=0x7f0a0018;
        public static final int setbuttonabout=0x7f0a001d;
        public static final int setbuttonapp=0x7f0a001c;
        public static final int setbuttonregister=0x7f0a001a;
        public static final int setbuttonremove=0x7f0a001b;
        public static final int setimageview=0x7f0a0019;
        public static final int textsize=0x7f0a0024;
        public static final int title=0x7f0a0028;
        public static final int txtIcon=0x7f0a0022;
        public static final int txtName=0x7f0a0023;
        public static final int viewpager=0x7f0a0009;
    }
    public static final class layout {
        public static final int activity_about=0x7f030000;
        public static final int activity_app_set=0x7f030001;
        public static final int activity_cancel=0x7f030002;
        public static final int activity_changeurl=0x7f030003;
        public static final int activity_image=0x7f030004;
        public static final int activity_main=0x7f030005;
        public static final int activity_pdf=0x7f030006;
        public static final int activity_register=0x7f030007;
        public static final int activity_registerinfo=0x7f030008;
        public static final int activity_set=0x7f030009;
        public static final int activity_text=0x7f03000a;
        public static final int activity_to=0x7f03000b;
        public static final int activity_topdf=0x7f03000c;
        public static final int activity_welcome=0x7f03000d;
        public static final int appchooseitem=0x7f03000e;
        public static final int array_item=0x7f03000f;
        public static final int dialog_appchooser=0x7f030010;
        public static final int dialog_normal_layout=0x7f030011;
        public static final int layout_activity_about=0x7f030012;
        public static final int layout_activity_about_img=0x7f030013;
        public static final int layout_activity_main=0x7f030014;
        public static final int layout_logout_dialog=0x7f030015;
        public static final int layout_sign_dialog=0x7f030016;
        public static final int register_online=0x7f030017;
    }
    public static final class menu {
        public static final int layout_activity_main=0x7f090000;
    }
    public static final class string {
        public static final int action_settings=0x7f080000;
        public static final int app_name=0x7f080001;
        public static final int auth_num=0x7f080002;
        public static final int auth_veri_info=0x7f080003;
        public static final int dummy_button=0x7f080004;
        public static final int dummy_content=0x7f080005;
        public static final int hello_world=0x7f080006;
        public static final int task_name=0x7f080007;
        public static final int title_activity_about=0x7f080008;
        public static final int title_activity_app_choose_dialog=0x7f080009;
        public static final int title_activity_app_set=0x7f08000a;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060004;
        public static final int ButtonBar=0x7f060005;
        public static final int ButtonBarButton=0x7f060006;
        public static final int Dialog=0x7f060007;
        public static final int FullscreenActionBarStyle=0x7f060001;
        public static final int FullscreenTheme=0x7f060002;
        public static final int MyTextStyle=0x7f060003;
        public static final int Theme_MyFloatActivity=0x7f060008;
        public static final int sdw_79351b=0x7f060009;
        public static final int sdw_white=0x7f06000a;
        public static final int text_15_666666_sdw=0x7f06000b;
        public static final int text_15_ffffff_sdw=0x7f06000c;
        public static final int text_16_666666=0x7f06000d;
        public static final int text_18_ffffff=0x7f06000e;
    }
    public static final class styleable {
        /** Attributes that can be used with a ButtonBarContainerTheme.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #ButtonBarContainerTheme_buttonBarButtonStyle com.jalvono.androiddg:buttonBarButtonStyle}</code></td><td></td></tr>
           <tr><td><code>{@link #ButtonBarContainerTheme_buttonBarStyle com.jalvono.androiddg:buttonBarStyle}</code></td><td></td></tr>
           </table>
           @see #ButtonBarContainerTheme_buttonBarButtonStyle
           @see #ButtonBarContainerTheme_buttonBarStyle
         */
        public static final int[] ButtonBarContainerTheme={
            0x7f010000, 0x7f010001
        };
        /**
          <p>This symbol is the offset where the {@link com.jalvono.androiddg.R.attr#buttonBarButtonStyle}
          attribute's value can be found in the {@link #ButtonBarContainerTheme} array.
@attr name com.jalvono.androiddg:buttonBarButtonStyle
        */
        public static final int ButtonBarContainerTheme_buttonBarButtonStyle = 1;
        /**
          <p>This symbol is the offset where the {@link com.jalvono.androiddg.R.attr#buttonBarStyle}
          attribute's value can be found in the {@link #ButtonBarContainerTheme} array.
@attr name com.jalvono.androiddg:buttonBarStyle
        */
        public static final int ButtonBarContainerTheme_buttonBarStyle = 0;
    };
}
