/*
 * Holds the upload reply as plain fields filled through setters; it contains no success check
 * itself.
 */
package com.galveza.organizationstructure.filepub;

/**
 * 文件服务（api/upload）的回答：status 与 code 都是 200 且给出 fileUrl 时为成功。
 */
public class FilePubResult {
    private int status;
    private int code;
    private String msg;
    private Result result = new Result();

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        // Together with the initializer, this keeps result non-null, so getResult().getFileUrl()
        // cannot throw; a missing result just gives a null fileUrl.
        this.result = result == null ? new Result() : result;
    }

    public static class Result {
        private String fileUrl;

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }
    }
}
