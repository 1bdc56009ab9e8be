/*
 * Tests the topology Indices, an immutable set of lookup maps over providers, and the client that
 * serves flows built from them. p1 offers a watch service and an fs service on host h1, while p2
 * offers only a watch service and no host. The tests check that put and remove keep providers,
 * byServiceId, byServingHostId and byApiFqn in step, and that a second provider on a host that is
 * already held is refused. They also check that the flows from runWithTopologyClient route calls
 * through a ServiceProxy to the matching instance and follow changes to a MutableStateFlow of
 * Indices. The class-level timeout of ten seconds fails any test that hangs.
 */
package fleet.api.topology

import fleet.api.FsApi
import fleet.api.FsEvent
import fleet.api.FsInfo
import fleet.api.HostId
import fleet.api.Os
import fleet.api.ProtocolPath
import fleet.api.WatchApi
import fleet.api.WatchApiRemoteApiDescriptorImpl
import fleet.rpc.client.proxy.ServiceProxy
import fleet.rpc.core.InstanceId
import fleet.util.UID
import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Timeout
import org.junit.jupiter.api.assertThrows

@Timeout(10)
class TopologyTest {
  private val watchFqn = ApiFqn(WatchApi.descriptor.apiFqn)
  private val fsFqn = ApiFqn(FsApi.descriptor.apiFqn)
  /**
   * Watch services publish Unit as JSON meta, and the client decodes it back to Unit.
   */
  private val unitMeta = Json.encodeToJsonElement(Unit.serializer(), Unit)
  private fun pid(id: String) = ProviderId(UID(id))
  private fun host(id: String) = HostId(UID(id))
  private fun watchOnly(id: String, host: HostId?) =
    Provider(mapOf(watchFqn to Provider.Capability(InstanceId(id), unitMeta)), host)

  private val p1 = Provider(mapOf(watchFqn to Provider.Capability(InstanceId("w1"), unitMeta),
                                 fsFqn to Provider.Capability(InstanceId("f1"), Json.encodeToJsonElement(FsInfo.serializer(), FsInfo(Os.Windows)))),
                           host("h1"))
  private val p2 = watchOnly("w2", null)

  @Test
  fun `put and remove keep every index consistent`() {
    val both = Indices.EMPTY.put(pid("p1"), p1).put(pid("p2"), p2)
    assertEquals(mapOf(pid("p1") to p1, pid("p2") to p2), both.providers)
    assertEquals(mapOf(InstanceId("w1") to pid("p1"), InstanceId("f1") to pid("p1"), InstanceId("w2") to pid("p2")), both.byServiceId)
    assertEquals(mapOf(host("h1") to pid("p1")), both.byServingHostId)
    // byApiFqn groups instance ids by API name, so both watch instances sit under watchFqn.
    assertEquals(mapOf(watchFqn to setOf(InstanceId("w1"), InstanceId("w2")), fsFqn to setOf(InstanceId("f1"))), both.byApiFqn)

    val left = both.remove(pid("p1"))
    // Removing p1 must give exactly the indices of p2 alone, so none of p1's entries may remain in
    // any map.
    assertEquals(Indices.EMPTY.put(pid("p2"), p2), left)
    // Removing a provider that is absent returns the same instance, not an equal copy.
    assertSame(left, left.remove(pid("p1")))
    assertEquals(Indices.EMPTY, left.remove(pid("p2")))
  }

  @Test
  fun `a host has one provider`() {
    val one = Indices.EMPTY.put(pid("p1"), p1)
    // p2 claims h1 while p1 holds it, so put throws IllegalStateException with "conflicting
    // topology" in its message.
    val error = assertThrows<IllegalStateException> { one.put(pid("p2"), watchOnly("w2", host("h1"))) }
    assertTrue(error.message!!.contains("conflicting topology"), error.message)

    // A stale claim on a host that another provider holds leaves that provider's entry.
    val stale = Indices.EMPTY.put(pid("p2"), watchOnly("w2", host("h1")))
      .let { it.copy(providers = it.providers.put(pid("p1"), p1)) }
    // p1 was placed into providers without put, so byServingHostId still maps h1 to p2, and
    // removing p1 must leave that entry.
    assertEquals(mapOf(host("h1") to pid("p2")), stale.remove(pid("p1")).byServingHostId)
  }

  /**
   * Appends "name path" to a shared list, so the test sees which instance got each call and in
   * what order.
   */
  private class Recorder(val name: String, val calls: MutableList<String>) : WatchApi {
    override suspend fun watch(path: ProtocolPath, stream: SendChannel<FsEvent>) { calls += "$name ${path.name}" }
    override suspend fun watchRecursively(path: ProtocolPath, stream: SendChannel<FsEvent>) = TODO()
    override suspend fun watchImmediate(path: ProtocolPath, stream: SendChannel<FsEvent>) = TODO()
  }

  @Test
  fun `client flows follow the topology`() = runBlocking {
    val calls = mutableListOf<String>()
    val impls = mapOf(InstanceId("w1") to Recorder("w1", calls), InstanceId("w2") to Recorder("w2", calls))
    // Dispatches each call by instance id to its Recorder through the descriptor; getValue throws
    // for an unknown id.
    val proxy = ServiceProxy { id, method, args -> WatchApiRemoteApiDescriptorImpl.call(impls.getValue(id), method, args) }
    val state = MutableStateFlow(Indices.EMPTY.put(pid("p1"), p1).put(pid("p2"), p2))

    runWithTopologyClient(state, proxy) { client ->
      val watchers = client.services(WatchApi).first()
      watchers.getValue(InstanceId("w2")).api.watch(ProtocolPath(listOf("x")), Channel())
      watchers.getValue(InstanceId("w1")).api.watch(ProtocolPath(listOf("y")), Channel())
      // The calls went to w2 and then to w1, which shows that each stub in the map is bound to its
      // own instance id.
      assertEquals(listOf("w2 x", "w1 y"), calls)
      assertEquals(Unit, watchers.getValue(InstanceId("w1")).meta)
      // fs meta is decoded to FsInfo(Windows), keyed by the fs instance id.
      assertEquals(mapOf(InstanceId("f1") to FsInfo(Os.Windows)), client.services(FsApi).first().mapValues { it.value.meta })
      assertEquals(mapOf(pid("p1") to TopologyClient.Provider(pid("p1"), p1, proxy), pid("p2") to TopologyClient.Provider(pid("p2"), p2, proxy)),
                   client.providers().first())
      // servicesByFqn maps each instance id of the API name to the provider that offers it.
      assertEquals(mapOf(InstanceId("w1") to p1, InstanceId("w2") to p2), client.servicesByFqn(watchFqn).first())

      val seen = Channel<Set<InstanceId>>()
      // The channel has no buffer, so each emission waits until the test receives it.
      val job = launch { client.services(WatchApi).collect { seen.send(it.keys) } }
      assertEquals(setOf(InstanceId("w1"), InstanceId("w2")), seen.receive())
      // Dropping p1 from the state must make the services flow emit a set with only w2.
      state.value = state.value.remove(pid("p1"))
      assertEquals(setOf(InstanceId("w2")), seen.receive())
      // The collector does not end by itself, so it is cancelled to let the enclosing scope, which
      // waits for its children, finish.
      job.cancel()
    }
  }
}
