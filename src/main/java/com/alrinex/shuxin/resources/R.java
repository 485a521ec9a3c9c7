package com.alrinex.shuxin.resources;

public final class R {
	private R() {
	}
	public static final class string {
		private string() {
		}

		public static final int app_name = 0x7f070001;
		public static final int charge_button_namee = 0x7f070004;
		public static final int hello_world = 0x7f070007;
		public static final int login_button_name = 0x7f070008;
		public static final int menu_settings = 0x7f070099;
		public static final int title_activity_main = 0x7f07009f;
	};

	public static final class layout {
		private layout() {
		}

		public static final int activity_main = 0x7f060000;
	};

	public static final class dimen {
		private dimen() {
		}

		public static final int padding_large = 0x7f030022;
		public static final int padding_medium = 0x7f030023;
		public static final int padding_small = 0x7f030024;
	};

	public static final class style {
		private style() {
		}

		public static final int AppTheme = 0x7f080002;
	};
}
