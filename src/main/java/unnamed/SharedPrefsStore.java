package unnamed;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

public class SharedPrefsStore {

    private final SharePrefenceUtils prefs;
    
    public SharedPrefsStore() {
        // 初始化 SharePrefenceUtils 实例
        prefs = new SharePrefenceUtils(AdCoreManager.getApp(), StringDecoder.bigStringBase64(""));
    }
    
    /**
     * 保存字符串到 SP 中
     * 
     * @param url 要保存的值
     */
    public void saveValue(String url) {
        prefs.putString(StringDecoder.bigStringBase64(""), url);
    }

    /**
     * 读取 SP 中保存的字符串
     *
     * @return 保存的值
     */
    public String getValue() {
        return prefs.getString(StringDecoder.bigStringBase64(""));
    }
}
