/*
 * Shared constants: the "$" marker that locates template fields filled from response data, and a
 * zero Long for empty data.
 */
package sdk.vinux.core.http;

public interface Constant {

    /**
     * 在模板的替换字段存在需要用接口返回值做数据替换的时候，通过模板中的 FLAG$KEY来定位需要替换的内容,然后根据KEY从返回数据中找到需要替换的内容。
     */
    String FLAG$ = "$";
    /**
     * 空数据
     */
    Long L0 = new Long(0);
}
