/*
 * Subclasses TypeToken so that Gson can recover the Info type at runtime.
 */
package app.dao;

import com.google.gson.reflect.TypeToken;
import com.velvenor.app.data.model.vodInfo.Info;

public final class VodInfoTypeToken extends TypeToken<Info> {
}
