package unnamed;

import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.net.ICommonRequestListener;

/**
 * The user-info request's answer: {@link ICommonRequestListener} on {@link UserInfoBean}.
 */
public interface UserInfoCallback extends ICommonRequestListener<UserInfoBean> {
}
