// Stand-in for the QQ open SDK (com.tencent.tauth): a QQ call failed.
package com.tencent.tauth;

public class UiError {
}
