package org.cyberix.android.app.chats.util.constants;

public final class FileConstants {
    public static final int $stable = 0;

    /**
     * Для аудиофайлов (Audio*)
     */
    public static final String AUDIO_TYPE_AAC = "audio/aac";

    /**
     * Для аудиофайлов (Audio*)
     */
    public static final String AUDIO_TYPE_OGA = "audio/ogg";

    /**
     * Для аудиофайлов (Audio*)
     */
    public static final String AUDIO_TYPE_MP3 = "audio/mp3";

    /**
     * Для аудиофайлов (Audio*)
     */
    public static final String AUDIO_TYPE_WAV = "audio/wav";

    /**
     * Для аудиофайлов (Audio*)
     */
    public static final String AUDIO_TYPE_WEBA = "audio/webm";

    /**
     * Для аудиофайлов (Audio*)
     */
    public static final String AUDIO_TYPE_OPUS = "audio/opus";

    /**
     * Для аудиофайлов (Audio*)
     */
    public static final String AUDIO_TYPE_MIDI = "audio/midi";

    /**
     * Для аудиофайлов (Audio*)
     */
    public static final String AUDIO_TYPE_MPEG = "audio/mpeg";

    /**
     * Для аудиофайлов (Audio*)
     */
    public static final String AUDIO_TYPE_MP4 = "audio/mp4";

    /**
     * Для видеофайлов (Video*)
     */
    public static final String VIDEO_TYPE_MPEG = "video/mpeg";

    /**
     * Для видеофайлов (Video*)
     */
    public static final String VIDEO_TYPE_OGV = "video/ogg";

    /**
     * Для видеофайлов (Video*)
     */
    public static final String VIDEO_TYPE_MP4 = "video/mp4";

    /**
     * Для видеофайлов (Video*)
     */
    public static final String VIDEO_TYPE_WEBM = "video/webm";

    /**
     * Для видеофайлов (Video*)
     */
    public static final String VIDEO_TYPE_AVI = "video/avi";

    /**
     * Для видеофайлов (Video*)
     */
    public static final String VIDEO_TYPE_WMV = "video/x-ms-wmv";

    /**
     * Для видеофайлов (Video*)
     */
    public static final String VIDEO_TYPE_TS = "video/mp2t";

    /**
     * Для видеофайлов (Video*)
     */
    public static final String VIDEO_3GP = "video/3gpp";

    /**
     * Для видеофайлов (Video*)
     */
    public static final String VIDEO_3GP2 = "video/3gpp2";

    /**
     * Для фотографий (User*)
     */
    public static final String IMAGE_TYPE_GIF = "image/gif";

    /**
     * Для фотографий (User*)
     */
    public static final String IMAGE_TYPE_PNG = "image/png";

    /**
     * Для фотографий (User*)
     */
    public static final String IMAGE_TYPE_JPEG = "image/jpeg";

    /**
     * Для фотографий (User*)
     */
    public static final String IMAGE_TYPE_JPG = "image/jpg";

    /**
     * Для фотографий (User*)
     */
    public static final String IMAGE_TYPE_BMP = "image/bmp";

    /**
     * Для фотографий (User*)
     */
    public static final String IMAGE_TYPE_WEBP = "image/webp";

    /**
     * Для фотографий (User*)
     */
    public static final String IMAGE_TYPE_TIFF = "image/tiff";

    /**
     * Для фотографий (User*)
     */
    public static final String IMAGE_TYPE_SVG = "image/svg";

    /**
     * Для файлов (User*)
     */
    public static final String TYPE_FILE = "file";

    /**
     * Для файлов (User*)
     */
    public static final String TYPE_TXT = "text/plain";

    /**
     * Для файлов (User*)
     */
    public static final String TYPE_HTML = "text/html";

    /**
     * Для файлов (User*)
     */
    public static final String TYPE_HTM = "text/html";

    /**
     * Для файлов (User*)
     */
    public static final String TYPE_CSV = "text/csv";

    /**
     * Для файлов (User*)
     */
    public static final String TYPE_XML = "application/xml";

    /**
     * Для файлов (User*)
     */
    public static final String TYPE_RAR = "application/vnd.rar";

    /**
     * Для файлов (User*)
     */
    public static final String TYPE_ZIP = "application/zip";

    /**
     * Для файлов (User*)
     */
    public static final String TYPE_PDF = "application/pdf";

    /**
     * Для файлов (User*)
     */
    public static final String TYPE_OGX = "application/ogg";

    /**
     * Для файлов (User*)
     */
    public static final String TYPE_DOC = "application/msword";

    /**
     * Для файлов (User*)
     */
    public static final String TYPE_RTF = "application/rtf";

    /**
     * Для файлов (User*)
     */
    public static final String TYPE_PPT = "application/vnd.ms-powerpoint";

    /**
     * Для файлов (User*)
     */
    public static final String TYPE_XLS = "application/vnd.ms-excel";

    /**
     * Для файлов (User*)
     */
    public static final String TYPE_ABW = "application/x-abiword";

    /**
     * Для файлов (User*)
     */
    public static final String TYPE_DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";

    /**
     * Для файлов (User*)
     */
    public static final String TYPE_PPTX = "application/vnd.openxmlformats-officedocument.presentationml.presentation";

    /**
     * Для файлов (User*)
     */
    public static final String TYPE_XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";

    /**
     * Для файлов (User*)
     */
    public static final String TYPE_ODT = "application/vnd.oasis.opendocument.text";

    /**
     * Для файлов (User*)
     */
    public static final String TYPE_ODS = "application/vnd.oasis.opendocument.spreadsheet";

    /**
     * Для файлов (User*)
     */
    public static final String TYPE_ODP = "application/vnd.oasis.opendocument.presentation";

    /**
     * Для файлов (User*)
     */
    public static final String TYPE_APK = "application/vnd.android.package-archive";

    /**
     * Для файлов (User*)
     */
    public static final String TYPE_CRT = "application/x-x509-ca-cert";

    /**
     * Для шрифтов (Font*)
     */
    public static final String FONT_TYPE_TTF = "font/ttf";

    /**
     * Для шрифтов (Font*)
     */
    public static final String FONT_TYPE_WOFF = "font/woff";

    /**
     * Для шрифтов (Font*)
     */
    public static final String FONT_TYPE_WOFF2 = "font/woff2";

    /**
     * Расширение файла (User*)
     */
    public static final String JPG = "jpg";

    /**
     * Расширение файла (User*)
     */
    public static final String JPEG = "jpeg";

    /**
     * Расширение файла (User*)
     */
    public static final String GIF = "gif";

    /**
     * Расширение файла (User*)
     */
    public static final String PNG = "png";

    /**
     * Расширение файла (User*)
     */
    public static final String SVG = "svg";

    /**
     * Расширение файла (User*)
     */
    public static final String WEBP = "webp";

    /**
     * Расширение файла (User*)
     */
    public static final String TIFF = "tiff";

    /**
     * Расширение файла (User*)
     */
    public static final String TIF = "tif";

    /**
     * Расширение файла (User*)
     */
    public static final String BMP = "bmp";

    /**
     * Расширение файла (User*)
     */
    public static final String WAV = "wav";

    /**
     * Расширение файла (User*)
     */
    public static final String AAC = "aac";

    /**
     * Расширение файла (User*)
     */
    public static final String WEBA = "weba";

    /**
     * Расширение файла (User*)
     */
    public static final String MID = "mid";

    /**
     * Расширение файла (User*)
     */
    public static final String MIDI = "midi";

    /**
     * Расширение файла (User*)
     */
    public static final String OPUS = "opus";

    /**
     * Расширение файла (User*)
     */
    public static final String MP3 = "mp3";

    /**
     * Расширение файла (User*)
     */
    public static final String OGA = "oga";

    /**
     * Расширение файла (User*)
     */
    public static final String MP4 = "mp4";

    /**
     * Расширение файла (User*)
     */
    public static final String TS = "ts";

    /**
     * Расширение файла (User*)
     */
    public static final String OGX = "ogx";

    /**
     * Расширение файла (User*)
     */
    public static final String OGV = "ogv";

    /**
     * Расширение файла (User*)
     */
    public static final String WEBM = "webm";

    /**
     * Расширение файла (User*)
     */
    public static final String AVI = "avi";

    /**
     * Расширение файла (User*)
     */
    public static final String THREE_GP = "3gp";

    /**
     * Расширение файла (User*)
     */
    public static final String THREE_GP_2 = "3g2";

    /**
     * Расширение файла (User*)
     */
    public static final String DOC = "doc";

    /**
     * Расширение файла (User*)
     */
    public static final String DOCX = "docx";

    /**
     * Расширение файла (User*)
     */
    public static final String RAR = "rar";

    /**
     * Расширение файла (User*)
     */
    public static final String ZIP = "zip";

    /**
     * Расширение файла (User*)
     */
    public static final String PDF = "pdf";

    /**
     * Расширение файла (User*)
     */
    public static final String RTF = "rtf";

    /**
     * Расширение файла (User*)
     */
    public static final String PPT = "ppt";

    /**
     * Расширение файла (User*)
     */
    public static final String PPTX = "pptx";

    /**
     * Расширение файла (User*)
     */
    public static final String XLS = "xls";

    /**
     * Расширение файла (User*)
     */
    public static final String XLSX = "xlsx";

    /**
     * Расширение файла (User*)
     */
    public static final String APK = "apk";

    /**
     * Расширение файла (User*)
     */
    public static final String HTML = "html";

    /**
     * Расширение файла (User*)
     */
    public static final String HTM = "htm";

    /**
     * Расширение файла (User*)
     */
    public static final String ODT = "odt";

    /**
     * Расширение файла (User*)
     */
    public static final String ODS = "ods";

    /**
     * Расширение файла (User*)
     */
    public static final String ODP = "odp";

    /**
     * Расширение файла (User*)
     */
    public static final String XML = "xml";

    /**
     * Расширение файла (User*)
     */
    public static final String TXT = "txt";

    /**
     * Расширение файла (User*)
     */
    public static final String CSV = "csv";

    /**
     * Расширение файла (User*)
     */
    public static final String TAR = "tar";

    /**
     * Расширение файла (User*)
     */
    public static final String ABW = "abw";

    /**
     * Расширение файла (User*)
     */
    public static final String TTF = "ttf";

    /**
     * Расширение файла (User*)
     */
    public static final String WOFF = "woff";

    /**
     * Расширение файла (User*)
     */
    public static final String WOFF2 = "woff2";

    /**
     * This is the only instance, since the constructor is private. All values are compile-time
     * String constants, so classes using them hold copies and must be recompiled after a change.
     */
    public static final FileConstants INSTANCE = new FileConstants();

    private FileConstants() {}
}
