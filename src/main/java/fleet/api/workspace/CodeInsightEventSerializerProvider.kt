/*
 * Supplies the polymorphic serializer for CodeInsightEvent as a function object, so calling it
 * yields a KSerializer. The serializer records which subclass each event is when encoding, and
 * picks the matching subclass serializer when decoding.
 */
package fleet.api.workspace

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

@OptIn(InternalSerializationApi::class)
private object CodeInsightEventSerializerProvider : () -> KSerializer<CodeInsightEvent> {
    /**
     * The subclasses and subclassSerializers arrays are matched by position, so a new event type
     * must go into both at the same index. A subclass missing from the lists is not handled.
     */
    override fun invoke() = SealedClassSerializer(
        /* serialName = */ "fleet.api.workspace.CodeInsightEvent", 
        /* baseClass = */ CodeInsightEvent::class, 
        /* subclasses = */ arrayOf(CodeInsightEvent.DocumentChanged::class,CodeInsightEvent.DocumentClosed::class,CodeInsightEvent.DocumentOpened::class,CodeInsightEvent.DocumentProfileChanged::class,CodeInsightEvent.DocumentSaved::class,CodeInsightEvent.EditorClosed::class,CodeInsightEvent.EditorOpened::class),
        /* subclassSerializers = */ arrayOf(CodeInsightEvent.DocumentChanged.serializer(),CodeInsightEvent.DocumentClosed.serializer(),CodeInsightEvent.DocumentOpened.serializer(),CodeInsightEvent.DocumentProfileChanged.serializer(),CodeInsightEvent.DocumentSaved.serializer(),CodeInsightEvent.EditorClosed.serializer(),CodeInsightEvent.EditorOpened.serializer())
    )
}
