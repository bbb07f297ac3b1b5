// Stand-in for the app platform's MVC model base that controllers are handed.
package com.jh.framework.base;

public abstract class IBaseModel {
}
