package com.misalix.safeattendance;

public final class R {
  private R() {}

  public static final class anim {
    public static int slide_in_left=2130772012;
    public static int slide_out_right=2130772013;

    private anim() {}
  }

  public static final class color {
    public static int black=2131034145;
    public static int purple_200=2131034883;
    public static int purple_200_trans=2131034884;
    public static int purple_500=2131034885;
    public static int purple_700=2131034886;
    public static int teal_200=2131034899;
    public static int teal_500=2131034900;
    public static int teal_700=2131034901;
    public static int transparent=2131034904;
    public static int white=2131034907;

    private color() {}
  }

  public static final class dimen {
    public static int activity_horizontal_margin=2131099729;
    public static int activity_vertical_margin=2131099730;
    public static int base_text_size=2131099732;
    public static int base_view_margin=2131099733;
    public static int base_view_padding=2131099734;
    public static int fab_margin=2131099797;
    public static int margin16=2131100199;
    public static int margin2=2131100200;
    public static int margin32=2131100201;
    public static int margin4=2131100202;
    public static int margin64=2131100203;
    public static int margin8=2131100204;
    public static int nav_header_height=2131100440;
    public static int nav_header_vertical_spacing=2131100441;
    public static int text_footer_size=2131100457;
    public static int text_sub_title_size=2131100458;
    public static int text_title_size=2131100459;

    private dimen() {}
  }

  public static final class drawable {
    public static int bg_button=2131165306;
    public static int ic_action_back=2131165341;
    public static int ic_action_forward=2131165342;
    public static int ic_launcher_background=2131165353;
    public static int ic_launcher_foreground=2131165354;
    public static int ic_notification=2131165362;
    public static int rguhs_logo=2131165437;

    private drawable() {}
  }

  public static final class id {
    public static int animationView=2131230801;
    public static int btn_attendance=2131230825;
    public static int btn_college=2131230826;
    public static int btn_college_submit=2131230827;
    public static int btn_d_cancel=2131230828;
    public static int btn_d_continue=2131230829;
    public static int btn_faculty=2131230830;
    public static int btn_faculty_submit=2131230831;
    public static int btn_grievances=2131230832;
    public static int btn_signin=2131230833;
    public static int btn_student=2131230834;
    public static int btn_student_submit=2131230835;
    public static int btn_timetable=2131230836;
    public static int camera_view=2131230840;
    public static int cl_pick=2131230855;
    public static int cv_current_lecture=2131230880;
    public static int cv_pick=2131230881;
    public static int et_college_code=2131230926;
    public static int et_faculty_id=2131230927;
    public static int et_reg_no=2131230928;
    public static int fl_title=2131230943;
    public static int iv_back=2131230985;
    public static int iv_fetch=2131230986;
    public static int prog_bar_face_detect=2131231115;
    public static int rv_attendance=2131231131;
    public static int rv_days=2131231132;
    public static int rv_lectures=2131231133;
    public static int title=2131231227;
    public static int tv_attendance_status=2131231245;
    public static int tv_curr_lecture_name=2131231246;
    public static int tv_day=2131231247;
    public static int tv_diff_user=2131231248;
    public static int tv_diff_user_result=2131231249;
    public static int tv_faculty=2131231250;
    public static int tv_msg=2131231251;
    public static int tv_no_classes_attended=2131231252;
    public static int tv_subject=2131231253;
    public static int tv_time=2131231254;
    public static int tv_tt_day=2131231255;
    public static int tv_tt_msg=2131231256;
    public static int tv_waiting=2131231257;
    public static int tv_welcome_college=2131231258;
    public static int tv_welcome_faculty=2131231259;
    public static int tv_welcome_student=2131231260;
    public static int vf=2131231267;

    private id() {}
  }

  public static final class layout {
    public static int activity_college_home=2131427356;
    public static int activity_face_detect=2131427357;
    public static int activity_faculty_home=2131427358;
    public static int activity_main=2131427359;
    public static int activity_my_attendance=2131427360;
    public static int activity_pick=2131427361;
    public static int activity_student_home=2131427362;
    public static int activity_time_table=2131427363;
    public static int dialog_facial_training=2131427380;
    public static int dialog_progress_bar=2131427381;
    public static int dialog_sign_in_diff_user=2131427382;
    public static int layout_attendance=2131427385;
    public static int layout_day=2131427386;
    public static int layout_lecture=2131427387;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher=2131558400;
    public static int ic_launcher_foreground=2131558401;
    public static int ic_launcher_round=2131558402;

    private mipmap() {}
  }

  public static final class raw {
    public static int college=2131689472;
    public static int college1=2131689473;
    public static int faculty=2131689474;
    public static int haarcascade_frontalface_default=2131689475;
    public static int student=2131689476;

    private raw() {}
  }

  public static final class string {
    public static int app_name=2131755036;
    public static int camera_permission_needed_tp_proceed=2131755055;
    public static int can_checkin=2131755056;
    public static int cancel=2131755057;
    public static int capturing_images=2131755058;
    public static int channel_description=2131755059;
    public static int close_up_capture=2131755066;
    public static int college=2131755068;
    public static int college_code=2131755069;
    public static int continue_training=2131755088;
    public static int current_lecture=2131755089;
    public static int currently_no_lecture=2131755090;
    public static int facial_training_desc=2131755132;
    public static int facial_training_title=2131755133;
    public static int faculty=2131755134;
    public static int faculty_id=2131755135;
    public static int first_fragment_label=2131755136;
    public static int grievance=2131755137;
    public static int my_attendance=2131755244;
    public static int next=2131755246;
    public static int no_classes_attended=2131755247;
    public static int oops_something_went_wrong=2131755251;
    public static int please_wait=2131755257;
    public static int powered_by=2131755258;
    public static int previous=2131755259;
    public static int reg_complete=2131755262;
    public static int reg_in_prog=2131755263;
    public static int reg_no=2131755264;
    public static int safeattendace_attendance=2131755265;
    public static int safeattendace_reg=2131755266;
    public static int safeattendace_sign_in=2131755267;
    public static int second_fragment_label=2131755273;
    public static int sign_in_into_class=2131755277;
    public static int sign_in_prog=2131755278;
    public static int signin=2131755279;
    public static int signin_diff_user=2131755280;
    public static int signin_diff_user_title=2131755281;
    public static int signin_failed=2131755282;
    public static int signin_successful=2131755283;
    public static int signout=2131755284;
    public static int student=2131755287;
    public static int submit=2131755288;
    public static int timetable=2131755305;
    public static int title_activity_faculty_home=2131755306;
    public static int training=2131755309;
    public static int uploading_images=2131755310;
    public static int uploading_prev_data=2131755311;

    private string() {}
  }

  public static final class style {
    public static int AppTheme_AppBarOverlay=2131820555;
    public static int AppTheme_PopupOverlay=2131820556;
    public static int MyMenu=2131820859;
    public static int ProgressBar_Spinner_Indeterminate_Small=2131820874;
    public static int SafeAttendanceButton=2131820892;
    public static int Theme_SafeAttendance=2131821180;
    public static int myPopupMenuStyle=2131821679;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules=2131951616;
    public static int data_extraction_rules=2131951617;
    public static int network_security_config=2131951618;

    private xml() {}
  }
}
