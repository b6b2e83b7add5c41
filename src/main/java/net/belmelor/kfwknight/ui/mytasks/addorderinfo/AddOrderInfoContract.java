package net.belmelor.kfwknight.ui.mytasks.addorderinfo;

import net.belmelor.kfwknight.ui.base.BasePresenter;
import net.belmelor.kfwknight.ui.base.BaseView;
import net.belmelor.kfwknight.utils.poisearcher.PoiSearcher;

/**
 * The presenter gets its view in its constructor and hands itself back through setPresenter.
 */
public interface AddOrderInfoContract {
    /**
     * prepareToSearch receives the trimmed search text on every change; an empty keyword means the
     * box was cleared.
     */
    interface Presenter extends BasePresenter {
        /**
         * 准备开始搜索
         *
         * @param keyword 当前关键字
         */
        void prepareToSearch(String keyword);

        /**
         * 执行点击事件
         *
         * @param b button
         */
        void performButtonClick(AddOrderInfoButton b);

    }

    /**
     * The view builds the searcher because it owns the list that shows the results.
     */
    interface IView extends BaseView<Presenter> {
        /**
         * 创建搜索器
         *
         * @return PoiSearcher
         */
        PoiSearcher createPoiSearcher(PoiSearcher.PoiSearchCallback callback, String city);

        /**
         * 获取当前输入的电话号码
         *
         * @return String
         */
        String getInputtedPhone();

        /**
         * 获取当前输入的地址详情
         *
         * @return String
         */
        String getInputtedAddrDetail();

        /**
         * 显示已经选择的地址
         *
         * @param addrTitle  title
         * @param addrDetail detail
         */
        void setChosenAddr(CharSequence addrTitle, CharSequence addrDetail);

        /**
         * 设置已经选择的地址是否可见
         *
         * @param visible v1
         */
        void setChosenAddrVisible(boolean visible);

        /**
         * 列表显示
         *
         * @param visible v1
         */
        void setListVisible(boolean visible);

        /**
         * 搜索器显示
         *
         * @param visible v1
         */
        void setSearcherVisible(boolean visible);


        /**
         * 显示进度条
         */
        void showProgressDialog();

        /**
         * 结束进度
         */
        void dismissProgressDialog();

        /**
         * 终止Activity并返回OK
         */
        void setResultOKAndFinish();

        /**
         * 请求搜索框获取焦点
         */
        void requestSearcherFocus();

        /**
         * 显示键盘
         */
        void showKeyBoard();

        /**
         * 隐藏键盘
         */
        void hideKeyBoard();

        /**
         * 提示toast
         *
         * @param text text
         */
        void toast(CharSequence text);

        /**
         * show pic
         */
        void showOrderPic(String url);

    }
}
