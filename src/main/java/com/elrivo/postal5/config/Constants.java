/*
 * Groups fixed application settings as static constants: folder names, image size limits, download
 * flags and web-service identifiers.
 */
package com.elrivo.postal5.config;

public final class Constants {
	
	/**
	 * The private constructor keeps the class from being instantiated, so every member is read
	 * statically.
	 */
	private Constants(){}
	
	/**
	 * Constant application 
	 */
	public static final String APPLICATION_URL = "http://portal.example",
			APPLICATION_NAME 			= "fivepostal";
	/**
	 * The temporary folder reuses APPLICATION_NAME, and the tag folder appends "_tag" to that same
	 * name.
	 */
	public static final String APPLICATION_CHART_FOLDER = "Charts",
			APPLICATION_TMP_FOLDER 	= APPLICATION_NAME,
			APPLICATION_TMP_FOLDER_TAG 	= APPLICATION_NAME+"_tag",
			APPLICATION_LETTER_FOLDER="Letter";
	public static final String APPLICATION_RECEIPT_FOLDER="Receipt";
	public static final int IMG_PREVIEW_SIZE = 128;
	public static final double MAX_WIDTH_USER = 200;
	public static final double MAX_HEIGHT_USER = 200;
	
	public static final double MAX_WIDTH = 1248;
	public static final double MAX_HEIGHT = 1664;
	
	/**
	 * All three download flags share the value 0.
	 */
	public static final int DOWNLOAD_DATA_CUSTOMER = 0;
	public static final int DOWNLOAD_DATA_SENDER = 0;
	public static final int DOWNLOAD_DATA_RECEIVER = 0;
	
	
	public static final String ID_APPLICATION = "33";
	public static final String WEB_SERVICE_URL = "http://service.example/dajbog.php";
	public static final String TYPEREQUEST_ID = "33";
	
}
