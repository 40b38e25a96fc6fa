/*
 * Maps one clinic appointment to the clinico_agendamento table with JPA/Hibernate annotations
 * placed on the getters, so the provider reads and writes state through these accessors. It holds
 * the appointment's day and times, patient contact data, a total amount and an absence flag, plus
 * many-to-one links to other clinic and financial entities and an eagerly loaded list of
 * procedures done. The string constants name the properties so generic code, such as the validator
 * that looks them up with getProperty, can address them without touching the getters.
 */
package br.com.ixrenix.clinico.entities;

import br.com.ixrenix.financeiro.gerenciador.entities.Lancamento;
import br.com.ixrenix.framework.core.util.CalendarUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

@Entity
@Table(name = "clinico_agendamento")
public class AgendamentoClinico {
	/**
	 * Each constant matches the name of a getter/setter pair below; generic code passes these
	 * strings to getProperty, so renaming a property means changing its constant as well.
	 */
	public static final String DATA_AGENDAMENTO = "dataAgendamento";
	public static final String HORA_AGENDAMENTO = "horaAgendamento";
	public static final String HORA_PRE_ATENDIMENTO = "horaPreAtendimento";
	public static final String HORA_ATENDIMENTO = "horaAtendimento";
	public static final String NOME_PACIENTE = "nomePaciente";
	public static final String TELEFONE = "telefone";
	public static final String EMAIL = "email";
	public static final String VALOR_TOTAL = "valorTotal";
	public static final String RECURSO_CLINICO = "recursoClinico";
	public static final String CENTRO_CLINICO = "centroClinico";
	public static final String CONTRATO_CLINICO_ATENDENTE = "contratoClinicoAtendente";
	public static final String ATENDIMENTO_CLINICO = "atendimentoClinico";
	public static final String CONTRATO_CLINICO = "contratoClinico";
	public static final String LANCAMENTO = "lancamento";
	public static final String PROCEDIMENTOS_REALIZADOS = "procedimentosRealizados";
	public static final String FALTA_NAO_JUSTIFICADA = "faltaNaoJustificada";
	
	/**
	 * -1 marks an instance that has not been persisted yet; with the IDENTITY strategy the
	 * database assigns the real key on insert.
	 */
	private long id = -1;
	
	/**
	 * The day and the time are kept in separate Calendar values: the validator filters
	 * availability slots by dataAgendamento and compares horaAgendamento against slot times.
	 */
	private Calendar dataAgendamento;
	private Calendar horaAgendamento;
	private Calendar horaPreAtendimento;
	private Calendar horaAtendimento;
	private String nomePaciente;
	private String telefone;
	private String email;
	/**
	 * Must equal the sum of the valorTotal of each procedimentosRealizados entry; the validator
	 * rejects a save when both are set and differ.
	 */
	private BigDecimal valorTotal;
	
	/**
	 * A primitive boolean, so it is never null and defaults to false for a new appointment.
	 */
	private boolean faltaNaoJustificada;
	
	private RecursoClinico recursoClinico;
	private CentroClinico centroClinico;
	private ContratoClinicoAtendente contratoClinicoAtendente;
	private AtendimentoClinico atendimentoClinico;
	private ContratoClinico contratoClinico;
	private Lancamento lancamento;
	/**
	 * Starts as an empty list so procedures can be added before the first save without a null
	 * check; the setter can still replace it, including with null.
	 */
	private List<ProcedimentoRealizado> procedimentosRealizados = new ArrayList<ProcedimentoRealizado>();
	
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY )
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	@Column
	public Calendar getDataAgendamento() {
		return dataAgendamento;
	}
	public void setDataAgendamento(Calendar dataAgendamento) {
		this.dataAgendamento = dataAgendamento;
	}

	@Column
	public Calendar getHoraAgendamento() {
		return horaAgendamento;
	}
	public void setHoraAgendamento(Calendar horaAgendamento) {
		this.horaAgendamento = horaAgendamento;
	}

	@Column
	public Calendar getHoraPreAtendimento() {
		return horaPreAtendimento;
	}
	public void setHoraPreAtendimento(Calendar horaPreAtendimento) {
		this.horaPreAtendimento = horaPreAtendimento;
	}

	@Column
	public Calendar getHoraAtendimento() {
		return horaAtendimento;
	}
	public void setHoraAtendimento(Calendar horaAtendimento) {
		this.horaAtendimento = horaAtendimento;
	}

	/**
	 * These lengths (50 here and for the patient name, 15 for the phone) size the database
	 * columns; this class itself does not trim longer values.
	 */
	@Column(length = 50)
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}

	@Column(length = 50)
	public String getNomePaciente() {
		return nomePaciente;
	}
	public void setNomePaciente(String nomePaciente) {
		this.nomePaciente = nomePaciente;
	}

	@Column(length = 15)
	public String getTelefone() {
		return telefone;
	}
	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	@Column
	public BigDecimal getValorTotal() {
		return valorTotal;
	}
	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}

	@Column
	public boolean isFaltaNaoJustificada() {
		return faltaNaoJustificada;
	}
	public void setFaltaNaoJustificada(boolean faltaNaoJustificada) {
		this.faltaNaoJustificada = faltaNaoJustificada;
	}
	
	/**
	 * Each link is stored as a foreign key column named after the property; a null reference
	 * leaves that column empty.
	 */
	@ManyToOne
	@JoinColumn(name = "recursoClinico")
	@ForeignKey(name = "recursoClinico")
	public RecursoClinico getRecursoClinico() {
		return recursoClinico;
	}
	public void setRecursoClinico(RecursoClinico recursoClinico) {
		this.recursoClinico = recursoClinico;
	}

	@ManyToOne
	@JoinColumn(name = "contratoClinicoAtendente")
	@ForeignKey(name = "contratoClinicoAtendente")
	public ContratoClinicoAtendente getContratoClinicoAtendente() {
		return contratoClinicoAtendente;
	}
	public void setContratoClinicoAtendente(ContratoClinicoAtendente contratoClinicoAtendente) {
		this.contratoClinicoAtendente = contratoClinicoAtendente;
	}

	@ManyToOne
	@JoinColumn(name = "atendimentoClinico")
	@ForeignKey(name = "atendimentoClinico")
	public AtendimentoClinico getAtendimentoClinico() {
		return atendimentoClinico;
	}
	public void setAtendimentoClinico(AtendimentoClinico atendimentoClinico) {
		this.atendimentoClinico = atendimentoClinico;
	}

	@ManyToOne
	@JoinColumn(name = "centroClinico")
	@ForeignKey(name = "centroClinico")
	public CentroClinico getCentroClinico() {
		return centroClinico;
	}
	public void setCentroClinico(CentroClinico centroClinico) {
		this.centroClinico = centroClinico;
	}

	@ManyToOne
	@JoinColumn(name = "contratoClinico")
	@ForeignKey(name = "contratoClinico")
	public ContratoClinico getContratoClinico() {
		return contratoClinico;
	}
	public void setContratoClinico(ContratoClinico contratoClinico) {
		this.contratoClinico = contratoClinico;
	}

	@ManyToOne
	@JoinColumn(name = "lancamento")
	@ForeignKey(name="lancamento")
	public Lancamento getLancamento() {
		return lancamento;
	}
	public void setLancamento(Lancamento lancamento) {
		this.lancamento = lancamento;
	}

	/**
	 * One-to-many with the agendamentoClinico foreign key column held in the ProcedimentoRealizado
	 * table, and LazyCollection FALSE makes Hibernate load the whole list together with the
	 * appointment instead of on first access.
	 */
	@OneToMany
	@LazyCollection(LazyCollectionOption.FALSE)
	@ForeignKey(name="agendamentoClinico")
	@JoinColumn(name="agendamentoClinico")
	public List<ProcedimentoRealizado> getProcedimentosRealizados() {
		return procedimentosRealizados;
	}
	public void setProcedimentosRealizados(List<ProcedimentoRealizado> procedimentosRealizados) {
		this.procedimentosRealizados = procedimentosRealizados;
	}

	@Override
	public String toString() {
		String result = "";
		if (dataAgendamento != null) {
			result += CalendarUtils.formatDate(dataAgendamento);
			// The time is only appended next to a date, so a time without a date is left out of
			// the label.
			if (horaAgendamento != null) {
				result += "-"+CalendarUtils.formatTime(horaAgendamento);
			}
		}

		if (contratoClinicoAtendente != null) {
			// Reads the name through the contract's pessoa, so that association must be reachable
			// whenever an attendant contract is set.
			result += " ("+contratoClinicoAtendente.getPessoa().getNome()+") ";
		}

		if (atendimentoClinico != null) {
			result += atendimentoClinico;
		}

		return result;
	}

}
