/*
 * Checks the generated RPC descriptors against the interfaces they describe, finding by reflection
 * every class whose name ends in RemoteApiDescriptorImpl beside FsApi's compiled classes. Each
 * descriptor's interface comes from stripping that suffix from its name. Its abstract methods are
 * compared with getSignature, invoked through clientStub, and replayed through call() into a
 * recording proxy. Arguments are sampled per parameter type and compared by identity, or by
 * equality for Comparable values, after value classes are unboxed. API keys, their meta
 * serializers and a null answer through bind are checked separately.
 */
package fleet.api

import fleet.api.topology.ApiKey
import fleet.api.workspace.LogCollector
import fleet.api.workspace.LogCollectorMeta
import fleet.rpc.RemoteApi
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.remoteApiDescriptor
import fleet.util.UID
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.serializer
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

@Suppress("UNCHECKED_CAST")
class DescriptorsTest {
  /**
   * Thrown by every recording stub to end a call as soon as its name and arguments are captured,
   * so no real implementation runs.
   */
  private class Recorded : RuntimeException()

  /**
   * Walks the location that holds FsApi's class, so class files are only found when that location
   * is a directory of classes.
   */
  private val descriptors: List<RemoteApiDescriptor<RemoteApi<*>>> by lazy {
    val root = File(FsApi::class.java.protectionDomain.codeSource.location.toURI())
    root.walk().filter { it.name.endsWith("RemoteApiDescriptorImpl.class") }.map {
      // A relative path such as fleet/api/FsApiRemoteApiDescriptorImpl.class becomes the class
      // name fleet.api.FsApiRemoteApiDescriptorImpl.
      val name = it.relativeTo(root).path.removeSuffix(".class").replace(File.separatorChar, '.')
      // A Kotlin object's singleton is reached from Java reflection through its static INSTANCE
      // field.
      Class.forName(name).getField("INSTANCE").get(null) as RemoteApiDescriptor<RemoteApi<*>>
    }.toList()
  }

  /**
   * Finds the interface by naming convention: fleet.api.FsApiRemoteApiDescriptorImpl gives
   * fleet.api.FsApi, and Class.forName throws ClassNotFoundException if no such class exists.
   */
  private fun api(d: Any) = Class.forName(d.javaClass.name.removeSuffix("RemoteApiDescriptorImpl"))
  /**
   * Only abstract public methods, including inherited ones, count as RPC methods; methods with a
   * JVM body are left out.
   */
  private fun methods(api: Class<*>) = api.methods.filter { Modifier.isAbstract(it.modifiers) }
  /**
   * A mangled JVM name such as foo-XYZ is reduced to foo, the name descriptors are keyed by.
   */
  private val Method.rpcName get() = name.substringBefore('-') // value-class parameters mangle the JVM name
  /**
   * A suspend method gains a trailing Continuation parameter on the JVM; dropping it leaves the
   * declared parameters.
   */
  private fun params(m: Method) = m.parameterTypes.filter { it != Continuation::class.java }

  /** An implementation of [api] that records the name and arguments of a call, then throws [Recorded]. */
  private fun recorder(api: Class<*>, into: MutableList<Any?>) =
    Proxy.newProxyInstance(api.classLoader, arrayOf(api)) { _, m, a ->
      into.add(m.rpcName); into.add(a.filter { it !is Continuation<*> }); throw Recorded()
    } as RemoteApi<*>

  /**
   * The Unsafe singleton is read reflectively so sample can create instances without running any
   * constructor.
   */
  private val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe

  /** A distinct value of [type] for argument [i]. */
  private fun sample(type: Class<*>, i: Int): Any = when {
    // Primitive and string samples depend on the position: i = 2 gives 2, 2L, true or "arg2".
    type.kotlin == Int::class -> i
    type.kotlin == Long::class -> i.toLong()
    // Boolean has two values, so positions 0 and 2 get the same sample; only identity-free
    // comparison by equality applies to them.
    type.kotlin == Boolean::class -> i % 2 == 0
    type == String::class.java -> "arg$i"
    // Enum constants cycle by position: with 3 constants, i = 4 picks the constant at index 1.
    type.isEnum -> type.enumConstants[i % type.enumConstants.size]
    // A proxy with identity equals and hashCode i; every other method called on it answers
    // "arg$i".
    type.isInterface -> Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { p, m, a ->
      when (m.name) { "equals" -> p === a[0]; "hashCode" -> i; else -> "arg$i" }
    }
    // An abstract class, such as a sealed type, is sampled through the first concrete nested class
    // assignable to it, and first throws NoSuchElementException when none exists; any other class
    // is allocated without a constructor, leaving its fields at default values, so it can only
    // match by identity.
    Modifier.isAbstract(type.modifiers) ->
      sample(type.declaredClasses.first { type.isAssignableFrom(it) && !Modifier.isAbstract(it.modifiers) }, i)
    else -> unsafe.allocateInstance(type)
  }

  /**
   * A value-class box is turned back into its raw value through its unbox-impl method so it can
   * match the sample; null and other values pass through unchanged.
   */
  private fun unbox(x: Any?) = x?.javaClass?.methods?.find { it.name == "unbox-impl" }?.invoke(x) ?: x

  /**
   * Sizes are compared first because zip would otherwise drop unmatched trailing arguments without
   * a failure.
   */
  private fun assertSameArgs(expected: List<Any?>, actual: List<Any?>, where: String) {
    assertEquals(expected.size, actual.size, where)
    // Comparable values such as numbers, strings, booleans and enums may arrive as equal copies;
    // everything else, including proxies and Unsafe-allocated instances, must be the very same
    // object.
    expected.zip(actual).forEach { (e, a) -> assertTrue(e === a || e is Comparable<*> && e == a, "$where: $e != $a") }
  }

  @Test
  fun `signatures and apiFqn agree with each interface and unknown names fail`() = runBlocking {
    // Pins how many descriptors are found; adding or removing a generated descriptor changes this
    // count.
    assertEquals(28, descriptors.size)
    for (d in descriptors) {
      val api = api(d)
      assertEquals(api.name, d.apiFqn)
      for (m in methods(api)) {
        // Signatures are looked up by the unmangled name that the stub also sends.
        val s = d.getSignature(m.rpcName)
        val types = params(m)
        assertEquals(m.rpcName, s.name)
        assertEquals(types.size, s.parameters.size, "${api.name}.${m.name}")
        // Each parameter's kind must mark a SendChannel or ReceiveChannel exactly where the JVM
        // parameter type is that interface.
        s.parameters.zip(types).forEach { (p, t) ->
          assertEquals(t == SendChannel::class.java, p.kind is RemoteKind.SendChannel, "${m.name} ${p.name}")
          assertEquals(t == ReceiveChannel::class.java, p.kind is RemoteKind.ReceiveChannel, "${m.name} ${p.name}")
        }
      }
      // An unknown name must fail with IllegalStateException in getSignature and in call(); since
      // the recorder would throw Recorded, call() has to reject the name before dispatching.
      assertThrows(IllegalStateException::class.java) { d.getSignature("noSuchMethod") }
      assertThrows(IllegalStateException::class.java) {
        runBlocking { d.call(recorder(api, mutableListOf()), "noSuchMethod", arrayOf()) }
      }
    }
  }

  @Test
  fun `client stubs and call() pass the method name and arguments in declaration order`() = runBlocking {
    for (d in descriptors) {
      val api = api(d)
      for (m in methods(api)) {
        val where = "${api.simpleName}.${m.name}"
        // Sample i is built for position i, so arguments of the same type at different positions
        // differ.
        val args = params(m).mapIndexed { i, t -> sample(t, i) }
        var sent: Pair<String, Array<Any?>>? = null
        // The handler gets the RPC name and argument array the stub produced and throws Recorded,
        // so the call stops there.
        val stub = d.clientStub { name, a -> sent = name to a; throw Recorded() }
        val e = assertThrows(InvocationTargetException::class.java) {
          // The suspend method is invoked reflectively with a no-op Continuation, and the Recorded
          // thrown inside arrives wrapped in InvocationTargetException.
          m.invoke(stub, *args.toTypedArray(), Continuation<Any?>(EmptyCoroutineContext) {})
        }
        assertTrue(e.cause is Recorded, where)
        assertEquals(m.rpcName, sent!!.first, where)
        // The stub may box value-class arguments, so they are unboxed before comparison.
        assertSameArgs(args, sent!!.second.map(::unbox), where)

        val received = mutableListOf<Any?>()
        // Replays the stub's exact name and arguments through call() into a recorder, proving
        // call() dispatches to the same method in the same order; Recorded is a RuntimeException,
        // so the proxy rethrows it unwrapped.
        assertThrows(Recorded::class.java) { runBlocking { d.call(recorder(api, received), sent!!.first, sent!!.second) } }
        assertEquals(m.rpcName, received[0], where)
        // received[1] holds the arguments with the Continuation already filtered out by the
        // recorder.
        assertSameArgs(args, received[1] as List<Any?>, where)
      }
    }
  }

  @Test
  fun `api keys give the api's own descriptor and meta serializer`() {
    // The reified lookup for FsApi must return the very same descriptor object.
    assertSame(FsApiRemoteApiDescriptorImpl, remoteApiDescriptor<FsApi>())
    // Only interfaces whose static Companion field holds an ApiKey count, each paired with its own
    // descriptor.
    val keys = descriptors.mapNotNull { d -> (api(d).fields.find { it.name == "Companion" }?.get(null) as? ApiKey<*>)?.let { d to it } }
    // Pins how many interfaces carry an ApiKey companion.
    assertEquals(16, keys.size)
    for ((d, key) in keys) {
      assertSame(d, key.descriptor)
      // FsApi and LogCollector have their own meta types; every other key is expected to use Unit.
      val meta = when (api(d)) {
        FsApi::class.java -> FsInfo.serializer()
        LogCollector::class.java -> LogCollectorMeta.serializer()
        else -> Unit.serializer()
      }
      // Serializers are compared by serial name because the instances need not be the same object.
      assertEquals(meta.descriptor.serialName, key.metaSerializer.descriptor.serialName, d.apiFqn)
    }
  }

  @Test
  fun `findFile's null answer survives the wire`() = runBlocking {
    // The proxy answers every call with null, so findFile's null answer is JSON-encoded and
    // decoded by bind and must come back as null.
    val impl = Proxy.newProxyInstance(FindApi::class.java.classLoader, arrayOf(FindApi::class.java)) { _, _, _ -> null } as FindApi
    assertNull(FindApiRemoteApiDescriptorImpl.bind(impl).findFile(ProjectRootId(UID("p")), listOf("x"), 0, 10))
  }
}
