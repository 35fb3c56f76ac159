package unnamed;

/** A file sent as one part of a multipart form: the form field, the file's name, its content type and path. */
public class FormFile {

    public String fieldName;
    public String fileName;
    public String contentType;
    public String filePath;

    public FormFile(String fieldName, String fileName, String contentType, String filePath) {
        this.fieldName = fieldName;
        this.fileName = fileName;
        this.contentType = contentType;
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        return "FormFile{" + fieldName + ", " + fileName + ", " + contentType + ", " + filePath + "}";
    }

    public java.io.File getFile() {
        return new java.io.File(filePath);
    }
}
