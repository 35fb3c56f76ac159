package unnamed;

import com.tencent.qqmail.xmail.datasource.net.model.ftn.CreateRsp;

/** The xmail server's answer to making a file, as the station's CreateFileResult. */
public final class CreateFileMapper {

    private CreateFileMapper() {
    }

    public static CreateFileResult map(CreateRsp rsp, FtnFile file) {
        CreateFileResult result = new CreateFileResult();
        result.remoteId = rsp.getFileid();
        result.uploadKey = rsp.getUpload_key();
        result.uploadType = rsp.getUpload_type();
        result.ip = rsp.getIp();
        result.port = rsp.getPort();
        return result;
    }
}
