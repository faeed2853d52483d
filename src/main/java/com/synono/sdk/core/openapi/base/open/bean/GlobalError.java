/*
 * Holds an error code and message assembled through a fluent builder. The error object keeps its
 * builder and reads both values from it, so the getters and toString report whatever the builder
 * holds at call time.
 */
package com.synono.sdk.core.openapi.base.open.bean;

/**
 * 错误类，建议是使用{@link Builder}建造出来
 */
public class GlobalError {

    private Builder builder;

    /**
     * Keeps the builder itself, not a copy, so setter calls on the builder after build() change
     * what this error reports.
     */
    private GlobalError(Builder builder) {
        this.builder = builder;
    }

    public int getErrorCode() {
        return builder.errorCode;
    }

    public String getErrorMsg() {
        return builder.errorMsg;
    }

    @Override
    public String toString() {
        return "GlobalError{" +
                "errCode=" + builder.errorCode +
                ", errorMsg='" + builder.errorMsg + '\'' +
                '}';
    }

    public static final class Builder {

        private int errorCode;
        private String errorMsg;

        /**
         * With no arguments, create() gives code 0 and an empty message.
         */
        private Builder() {
            this.errorCode = 0;
            this.errorMsg = "";
        }

        private Builder(int errorCode, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }

        public static Builder create() {
            return new Builder();
        }

        public static Builder create(int errorCode, String errorMsg) {
            return new Builder(errorCode, errorMsg);
        }

        public Builder setErrorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
            return this;
        }

        public GlobalError build() {
            return new GlobalError(this);
        }
    }
}
