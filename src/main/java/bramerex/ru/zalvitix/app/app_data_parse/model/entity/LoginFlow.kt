/*
 * Values of login_flow in the settings file; Settings defaults to SMS.
 */
package bramerex.ru.zalvitix.app.app_data_parse.model.entity

enum class LoginFlow { SMS, FITPASS_SMS, OAUTH }
