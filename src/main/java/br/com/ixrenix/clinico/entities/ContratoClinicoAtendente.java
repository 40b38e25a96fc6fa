/*
 * Maps an attendant contract subtype, stored with discriminator value "CLA" in the Contrato
 * hierarchy. It links the contract to a clinical center, a category, a list of available weekly
 * time slots and a list of other attendant contracts. The inherited categoria field is exposed
 * through the narrower ContratoClinicoAtendenteCategoria type, so its getter casts it. The
 * persisted grupoAtendentes flag is recomputed by ContratoClinicoAtendenteDvo.afterUpdate from
 * whether atendentes is empty. The string constants serve both as property names and as
 * join-column and foreign-key names.
 */
package br.com.ixrenix.clinico.entities;

import br.com.ixrenix.basic.entities.Contrato;
import br.com.ixrenix.framework.core.util.CalendarUtils;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;

import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

@Entity
@DiscriminatorValue("CLA")
public class ContratoClinicoAtendente extends Contrato {
    /**
     * Property names read by the generic IEntity property API and reused as column and foreign-key
     * names in the mapping annotations below.
     */
    public static final String       CATEGORIA                             = "categoria";

    public static final String       HORARIOS_DISPONIVEIS                  = "horariosDisponiveis";

    public static final String       ATENDENTES                            = "atendentes";

    public static final String       GRUPO_ATENDENTES                      = "grupoAtendentes";

    public static final String       CENTRO_CLINICO                        = "centroClinico";

    /**
     * Used as the join column and foreign key of both one-to-many lists, so HorarioDisponivel rows
     * and member ContratoClinicoAtendente rows each carry a column of this name pointing back to
     * the owning contract.
     */
    public static final String       CONTRATO_CLINICO_ATENDENTE            = "contratoClinicoAtendente";

    public static final String       CONTRATO_CLINICO_ATENDENTE_CATEGORIA  = "contratoClinicoAtendenteCategoria";

    private List<HorarioDisponivel>  horariosDisponiveis;

    private CentroClinico            centroClinico;

    /**
     * When true, toString appends "*". The setter does not keep it in step with atendentes; only
     * the Dvo update hook does.
     */
    private boolean                  grupoAtendentes;

    private List<ContratoClinicoAtendente> atendentes;

    /**
     * Construtor
     */
    public ContratoClinicoAtendente() {
        // Both lists start empty rather than null, so callers can add to them and isEmpty checks
        // work before anything is loaded.
        horariosDisponiveis = new ArrayList<HorarioDisponivel>();
        atendentes = new ArrayList<ContratoClinicoAtendente>();
    }

    /**
     * @return Returns the categoria.
     */
    @ManyToOne
    @JoinColumn(name=CONTRATO_CLINICO_ATENDENTE_CATEGORIA)
    @ForeignKey(name=CONTRATO_CLINICO_ATENDENTE_CATEGORIA)
    public ContratoClinicoAtendenteCategoria getContratoClinicoAtendenteCategoria() {
        // The cast throws ClassCastException if the inherited categoria holds another
        // ContratoCategoria subtype; a null categoria returns null.
        return (ContratoClinicoAtendenteCategoria) categoria;
    }

    /**
     * @param categoria The categoria to set.
     */
    public void setContratoClinicoAtendenteCategoria(final ContratoClinicoAtendenteCategoria categoria) {
        this.categoria = categoria;
    }

    /**
     * @return the centroClinico
     */
    @ManyToOne
    @JoinColumn(name=CENTRO_CLINICO)
    @ForeignKey(name=CENTRO_CLINICO)
    public CentroClinico getCentroClinico() {
        return centroClinico;
    }

    /**
     * @param centroClinico the centroClinico to set
     */
    public void setCentroClinico(final CentroClinico centroClinico) {
        this.centroClinico = centroClinico;
    }

    /**
     * @return the horariosDisponiveis
     */
    @OneToMany
    @OrderBy(HorarioDisponivel.DIA_SEMANA+", "+HorarioDisponivel.HORA_INICIAL)
    @LazyCollection(LazyCollectionOption.FALSE)
    @ForeignKey(name=CONTRATO_CLINICO_ATENDENTE)
    @JoinColumn(name=CONTRATO_CLINICO_ATENDENTE)
    public List<HorarioDisponivel> getHorariosDisponiveis() {
        // Loaded eagerly and ordered by day of week, then start time, so slots come back grouped
        // per day.
        return horariosDisponiveis;
    }

    /**
     * @param horariosDisponiveis the horariosDisponiveis to set
     */
    public void setHorariosDisponiveis(final List<HorarioDisponivel> horariosDisponiveis) {
        this.horariosDisponiveis = horariosDisponiveis;
    }

    /**
     * @return the grupoAtendentes
     */
    @Column
    public boolean isGrupoAtendentes() {
        return grupoAtendentes;
    }

    /**
     * @param grupoAtendentes the grupoAtendentes to set
     */
    public void setGrupoAtendentes(final boolean grupoAtendentes) {
        this.grupoAtendentes = grupoAtendentes;
    }

    /**
     * @return the atendentes
     */
    @OneToMany
    @LazyCollection(LazyCollectionOption.FALSE)
    @ForeignKey(name=CONTRATO_CLINICO_ATENDENTE)
    @JoinColumn(name=CONTRATO_CLINICO_ATENDENTE)
    public List<ContratoClinicoAtendente> getAtendentes() {
        // Eagerly loaded self-referencing list; each member contract row points back to this one
        // through the contratoClinicoAtendente column.
        return atendentes;
    }

    /**
     * @param atendentes the atendentes to set
     */
    public void setAtendentes(final List<ContratoClinicoAtendente> atendentes) {
        this.atendentes = atendentes;
    }

    /**
     * Obtem a string que representa toda entidade Contrato
     * 
     * @return
     */
    public String toString() {
        // The text is built from three optional parts: an inactive marker, the person and a group
        // marker.
        String result = "";

        // An inactive contract shows "[Inativo em <date>]", preferring dataRescisao over
        // dataVencimento; if both are null, the brackets hold no date.
        if(inativo) {
            result += "[Inativo em ";

            if(dataRescisao != null) {
                result += CalendarUtils.formatDate(dataRescisao);
            } else if(dataVencimento != null) {
                result += CalendarUtils.formatDate(dataVencimento);
            }

            result += "]";
        }

        // A space is prefixed even when nothing comes before it, so an active contract gives "
        // <pessoa>".
        if(pessoa != null) {
            result += " " + pessoa.toString();
        }

        // An inactive group contract with a person therefore reads "[Inativo em <date>]
        // <pessoa>*".
        if(grupoAtendentes) {
            result += "*";
        }

        return result;
    }
}
