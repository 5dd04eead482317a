package unnamed;

/**
 * 隐私弹窗的回调。
 */
public interface PrivacyCallback {

    /** 用户点击同意时为true, 不同意时为false。 */
    void onResult(boolean agreed);
}
