/*
 * Static final integer ids. Most are assigned in the static block, so they are not compile-time
 * constants and callers read them at run time instead of inlining them. cr_btn_upload_new and
 * status_bar_notification_info_overflow are set inline and are constants.
 */
package minomex;

public final class CrashResIds {


	public static final int cr_btn_cancel;

	public static final int cr_btn_detail;

	public static final int cr_btn_nostart;

	public static final int cr_btn_start;

	public static final int cr_btn_upload;

	public static final int cr_btn_upload_new = 2131755315;

	public static final int cr_first_content;

	public static final int cr_first_title;

	public static final int cr_title;

	public static final int cr_upload_description;

	public static final int cr_upload_error;

	public static final int cr_upload_ok;

	public static final int cr_upload_progress;

	public static final int crash_button_hide;

	public static final int status_bar_notification_info_overflow = 2131756602;

	static {
		// Assigned values run in ascending order from 2131755310 to 2131755323, and the inline
		// cr_btn_upload_new takes 2131755315.
		cr_btn_cancel = 2131755310;
		cr_btn_detail = 2131755311;
		cr_btn_nostart = 2131755312;
		cr_btn_start = 2131755313;
		cr_btn_upload = 2131755314;
		cr_first_content = 2131755316;
		cr_first_title = 2131755317;
		cr_title = 2131755318;
		cr_upload_description = 2131755319;
		cr_upload_error = 2131755320;
		cr_upload_ok = 2131755321;
		cr_upload_progress = 2131755322;
		crash_button_hide = 2131755323;
	}

}
