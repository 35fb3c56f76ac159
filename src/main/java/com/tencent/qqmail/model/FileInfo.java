package com.tencent.qqmail.model;

/** A file another app handed to the mail app to send: its name and where it lies. */
public class FileInfo {

    private final String fileName;

    private final String filePath;

    public FileInfo(String fileName, String filePath) {
        this.fileName = fileName;
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }
}
