package com.norvarel.framework.http.old;

/**
 * A module's registrar: adds the module's responses to {@link HttpApiManager}.
 */
public interface IHttpApi {
    void addModuleApis(boolean isPlugin);
}
