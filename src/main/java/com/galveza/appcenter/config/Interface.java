/*
 * Holds route path constants for menu entries, grouped in the nested Menu class.
 */
package com.galveza.appcenter.config;

public class Interface {
	public  static final class Menu{
		/** 信息公开 */
		public static final String MENUINFO1="/app/!/information";
		/** 公服办文 窗口办件*/
		public static final String MENUPARAMTERWORKFLOW1="/app/!/workflow";
	}

}
