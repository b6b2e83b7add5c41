/*
 * Reads the courier's audit status (audit_status, 3 = certification approved, as MainActivity's
 * page statistics count a courier). The screens ask whether the courier still has to go through
 * certification: after login such a courier is sent to the certification steps (event 15), and
 * the settings page shows no gender for them.
 */
package audit

object AuditStatusChecker {

    private const val APPROVED = 3

    /** True while certification is still to be done (any status but approved). */
    @JvmStatic
    fun needsCertification(auditStatus: Int?): Boolean = auditStatus != APPROVED

    @JvmStatic
    fun needsAuthentication(auditStatus: Int?): Boolean = needsCertification(auditStatus)
}
