/*
 * Checks with Gson that BaseResponse reads the server's code, msg and value keys into isFailed,
 * errorMsg and data, and that a response with an error code and no value still parses as failed. A
 * second test checks that InspirationTextFourItems keeps only the first four beans of a longer
 * list.
 */
package com.meizu.flyme.agentstore.bean

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.meizu.flyme.agentstore.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseResponseTest {
    /**
     * The anonymous TypeToken subclass keeps the generic argument BaseResponse<AgentAddedIdsBean>,
     * so Gson builds the nested bean instead of a plain map.
     */
    private val type = object : TypeToken<BaseResponse<AgentAddedIdsBean>>() {}.type

    @Test
    fun envelopeIsReadFromTheServerKeys() {
        val ok: BaseResponse<AgentAddedIdsBean> =
            Gson().fromJson("""{"code":200,"msg":"ok","value":{"ids":[3,5]}}""", type)
        assertFalse(ok.isFailed())
        assertEquals("ok", ok.errorMsg)
        assertEquals(listOf(3L, 5L), ok.data.datas)

        val expired: BaseResponse<AgentAddedIdsBean> =
            Gson().fromJson("""{"code":198302,"msg":"token expired"}""", type)
        assertTrue(expired.isFailed())
        // the app's resources are linked and loaded
        val context = RuntimeEnvironment.getApplication()
        assertEquals(context.getString(R.string.app_name), context.resources.getString(2131951648))
    }

    @Test
    fun aTextGroupWrapsItsFirstFourBeans() {
        // Five beans with ids 1 to 5; the wrapper must drop the fifth.
        val beans = ArrayList((1L..5L).map { InspirationTextBean(it, null, null, null, null, null, 0) })
        assertEquals(listOf(1L, 2L, 3L, 4L), InspirationTextFourItems(beans).itemsList.map { it.id })
    }
}
