/*
 * Encodes a UserId as its UID alone, converting both ways between the two types.
 */
package fleet.api

import fleet.util.UID
import fleet.util.serialization.DataSerializer

public class UserIdSerializer : DataSerializer<UserId, UID>(UID.serializer()) {
    public override fun fromData(data: UID): UserId = UserId(data)

    public override fun toData(value: UserId): UID = value.uid
}
