/*
 * Picks a file-type icon for a file name by testing the name's ending against suffix arrays from
 * resources, and formats a byte count as a readable size. fileTypeImageId calls checkSuffix once
 * per category, in a fixed order, and stops at the first match; formatFileSize stands on its own.
 */
package com.altano.appresource.util;

import android.content.Context;

import com.altano.appresource.R;

public class FileTypeUtils {

	/**
	 * Only the file name is lowercased, so a suffix in the arrays matches only if it is written in
	 * lowercase. A null name or an empty array gives false.
	 */
	public static boolean checkSuffix(String fileName, String[] fileSuffix) {
		for (String suffix : fileSuffix) {
			if (fileName != null
					&& fileName.toLowerCase().endsWith(suffix)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Order settles overlaps: a name matching two arrays gets the icon of the earlier category.
	 * Text and generic file suffixes share one icon, and a null name matches nothing and ends with
	 * rc_file_icon_else.
	 */
	public static int fileTypeImageId(Context context, String fileName) {


		int fileTypeImageId;

		//图片
		if (checkSuffix(fileName, context.getResources().getStringArray(R.array.rc_image_file_suffix))) {
			fileTypeImageId = R.drawable.rc_file_icon_picture;
		} else

			//文本
			if (checkSuffix(fileName, context.getResources().getStringArray(R.array.rc_text_file_suffix))) {
				fileTypeImageId = R.drawable.rc_file_icon_file;
			} else

				if (checkSuffix(fileName, context.getResources().getStringArray(R.array.rc_file_file_suffix))) {
					fileTypeImageId = R.drawable.rc_file_icon_file;
				} else

					//视频
					if (checkSuffix(fileName, context.getResources().getStringArray(R.array.rc_video_file_suffix))) {
						fileTypeImageId = R.drawable.rc_file_icon_video;
					} else

						//音频
						if (checkSuffix(fileName, context.getResources().getStringArray(R.array.rc_audio_file_suffix))) {
							fileTypeImageId = R.drawable.rc_file_icon_audio;
						} else

							//word
							if (checkSuffix(fileName, context.getResources().getStringArray(R.array.rc_word_file_suffix))) {
								fileTypeImageId = R.drawable.rc_file_icon_word;
							} else

								//excel
								if (checkSuffix(fileName, context.getResources().getStringArray(R.array.rc_excel_file_suffix))) {
									fileTypeImageId = R.drawable.rc_file_icon_excel;
								} else

									//ppt
									if (checkSuffix(fileName, context.getResources().getStringArray(R.array.rc_ppt_file_suffix))) {
										fileTypeImageId = R.drawable.rc_file_icon_ppt;
									} else

										//pdf
										if (checkSuffix(fileName, context.getResources().getStringArray(R.array.rc_pdf_file_suffix))) {
											fileTypeImageId = R.drawable.rc_file_icon_pdf;
										} else

											//apk
											if (checkSuffix(fileName, context.getResources().getStringArray(R.array.rc_apk_file_suffix))) {
												fileTypeImageId = R.drawable.rc_file_icon_apk;
											} else

												//key
												if (checkSuffix(fileName, context.getResources().getStringArray(R.array.rc_key_file_suffix))) {
													fileTypeImageId = R.drawable.rc_file_icon_key;
												} else

													//numbers
													if (checkSuffix(fileName, context.getResources().getStringArray(R.array.rc_numbers_file_suffix))) {
														fileTypeImageId = R.drawable.rc_file_icon_numbers;
													} else

													//pages
													if (checkSuffix(fileName, context.getResources().getStringArray(R.array.rc_pages_file_suffix))) {
														fileTypeImageId = R.drawable.rc_file_icon_pages;
													} else {
														//其他
														fileTypeImageId = R.drawable.rc_file_icon_else;
													}
		return fileTypeImageId;
	}

	/**
	 * Steps are 1024-based, with two decimals above bytes. For example, 1536 gives 1536 / 1024 =
	 * 1.5, shown as "1.50 KB", while 1023 stays "1023 B". String.format uses the default locale,
	 * so the decimal mark can vary.
	 */
	public static String formatFileSize(long length) {

		String fileSize;

		if (length < 1024) {
			// Negative lengths also take this branch and print as negative bytes.
			fileSize = String.format("%d B", (int) length);
		} else if (length < 1024 * 1024) {
			fileSize = String.format("%.2f KB", length / 1024f);
		} else if (length < 1024 * 1024 * 1024) {
			fileSize = String.format("%.2f MB", length / (1024f * 1024f));
		} else {
			// Every length from 1073741824 bytes upward is shown in G; there is no larger unit.
			fileSize = String.format("%.2f G", length / (1024f * 1024f * 1024f));
		}

		return fileSize;
	}
}
