/*
 * JPA entity for a clinical centre, stored in table clinico_centro. It groups the attendant
 * contracts, resources, available time slots, users and procedures that belong to it, and it links
 * to a cost centre and an account from the financial entities. The one-to-many lists are mapped
 * through a centroClinico foreign-key column on each child's table. Every collection loads
 * eagerly, and only the user list cascades saves. The string constants repeat the property names,
 * and toString shows the centre's name.
 */
package br.com.ixrenix.clinico.entities;

import br.com.ixrenix.financeiro.gerenciador.entities.CentroCusto;
import br.com.ixrenix.financeiro.gerenciador.entities.Conta;
import br.com.ixrenix.framework.security.entities.ApplicationUser;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

@Entity
@Table(name = "clinico_centro")
public class CentroClinico
{
	public static final String NOME = "nome";
	public static final String INTERVALO_ATENDIMENTO = "intervaloAtendimento";
	public static final String OBRIGATORIO_AGENDAMENTO_ATENDENTE = "obrigatorioAgendamentoAtendente";
	public static final String OBRIGATORIO_AGENDAMENTO_RECURSO = "obrigatorioAgendamentoRecurso";
	public static final String ATENDENTES_CLINICOS = "atendentesClinicos";
	public static final String RECURSOS_CLINICOS = "recursosClinicos";
	public static final String HORARIOS_DISPONIVEIS = "horariosDisponiveis";
	public static final String APPLICATION_USERS = "applicationUsers";
	public static final String PROCEDIMENTOS_CENTRO = "procedimentosCentro";
	public static final String CENTRO_CUSTO = "centroCusto";
	public static final String CONTA = "conta";

	/**
	 * Starts at -1 until a value is loaded or assigned. With IDENTITY generation, the database
	 * produces the real id when the row is inserted.
	 */
	private long id = -1L;
	private String nome;
	/**
	 * Plain int with no unit given in this class, so it is 0 for a new centre until set.
	 */
	private int intervaloAtendimento;
	private boolean obrigatorioAgendamentoAtendente;
	private boolean obrigatorioAgendamentoRecurso;
	/**
	 * Collections start as empty lists, so a new centre returns an empty list rather than null
	 * from these getters. Passing null to a setter removes that guarantee.
	 */
	private List<ContratoClinicoAtendente> atendentesClinicos = new ArrayList();
	private List<RecursoClinico> recursosClinicos = new ArrayList();
	private List<ApplicationUser> applicationUsers = new ArrayList();
	private List<HorarioDisponivel> horariosDisponiveis = new ArrayList();
	private List<ProcedimentoClinico> procedimentosCentro = new ArrayList();
	private CentroCusto centroCusto;
	private Conta conta;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public long getId()
	{
		return this.id;
	}

	public void setId(final long id)
	{
		this.id = id;
	}

	@Column(length = 50)
	public String getNome()
	{
		return this.nome;
	}

	public void setNome(final String nome)
	{
		this.nome = nome;
	}

	@Column()
	public int getIntervaloAtendimento()
	{
		return this.intervaloAtendimento;
	}

	public void setIntervaloAtendimento(final int intervaloAtendimento)
	{
		this.intervaloAtendimento = intervaloAtendimento;
	}

	@Column()
	public boolean isObrigatorioAgendamentoAtendente()
	{
		return this.obrigatorioAgendamentoAtendente;
	}

	public void setObrigatorioAgendamentoAtendente(final boolean obrigatorioAgendamentoAtendente)
	{
		this.obrigatorioAgendamentoAtendente = obrigatorioAgendamentoAtendente;
	}

	@Column()
	public boolean isObrigatorioAgendamentoRecurso()
	{
		return this.obrigatorioAgendamentoRecurso;
	}

	public void setObrigatorioAgendamentoRecurso(final boolean obrigatorioAgendamentoRecurso)
	{
		this.obrigatorioAgendamentoRecurso = obrigatorioAgendamentoRecurso;
	}

	/**
	 * With no mappedBy, the centre owns this association and Hibernate fills the centroClinico
	 * column on the contract rows. LazyCollection FALSE loads the list every time the centre is
	 * loaded.
	 */
	@OneToMany()
	@LazyCollection(LazyCollectionOption.FALSE)
	@ForeignKey(name = "centroClinico")
	@JoinColumn(name = "centroClinico")
	public List<ContratoClinicoAtendente> getAtendentesClinicos()
	{
		return this.atendentesClinicos;
	}

	public void setAtendentesClinicos(final List<ContratoClinicoAtendente> atendentesClinicos)
	{
		this.atendentesClinicos = atendentesClinicos;
	}

	@OneToMany()
	@OrderBy("nome")
	@LazyCollection(LazyCollectionOption.FALSE)
	@ForeignKey(name = "centroClinico")
	@JoinColumn(name = "centroClinico")
	public List<RecursoClinico> getRecursosClinicos()
	{
		return this.recursosClinicos;
	}

	public void setRecursosClinicos(final List<RecursoClinico> recursosClinicos)
	{
		this.recursosClinicos = recursosClinicos;
	}

	/**
	 * Rows come back sorted by diaSemana, then horaInicial. This ordering applies when loading
	 * from the database, not to items added to the list in memory.
	 */
	@OneToMany()
	@OrderBy("diaSemana, horaInicial")
	@LazyCollection(LazyCollectionOption.FALSE)
	@ForeignKey(name = "centroClinico")
	@JoinColumn(name = "centroClinico")
	public List<HorarioDisponivel> getHorariosDisponiveis()
	{
		return this.horariosDisponiveis;
	}

	public void setHorariosDisponiveis(final List<HorarioDisponivel> horariosDisponiveis)
	{
		this.horariosDisponiveis = horariosDisponiveis;
	}

	/**
	 * Users are linked through join table clinico_centro_user, with columns centroClinico and
	 * applicationUser. The SAVE_UPDATE cascade means saving the centre also saves or updates the
	 * users in this list. No other collection here cascades, so their items must be persisted on
	 * their own.
	 */
	@ManyToMany()
	@Cascade(CascadeType.SAVE_UPDATE)
	@LazyCollection(LazyCollectionOption.FALSE)
	@JoinTable(name = "clinico_centro_user", joinColumns = @JoinColumn(name = "centroClinico"), inverseJoinColumns = @JoinColumn(name = "applicationUser"))
	@ForeignKey(name = "centroClinico")
	public List<ApplicationUser> getApplicationUsers()
	{
		return this.applicationUsers;
	}

	public void setApplicationUsers(final List<ApplicationUser> applicationUsers)
	{
		this.applicationUsers = applicationUsers;
	}

	@OneToMany()
	@OrderBy("nome")
	@LazyCollection(LazyCollectionOption.FALSE)
	@ForeignKey(name = "centroClinico")
	@JoinColumn(name = "centroClinico")
	public List<ProcedimentoClinico> getProcedimentosCentro()
	{
		return this.procedimentosCentro;
	}

	public void setProcedimentosCentro(final List<ProcedimentoClinico> procedimentosCentro)
	{
		this.procedimentosCentro = procedimentosCentro;
	}

	/**
	 * Many centres may share one cost centre; the reference is held in the centroCusto column of
	 * clinico_centro.
	 */
	@ManyToOne()
	@JoinColumn(name = "centroCusto")
	@ForeignKey(name = "centroCusto")
	public CentroCusto getCentroCusto()
	{
		return this.centroCusto;
	}

	public void setCentroCusto(final CentroCusto centroCusto)
	{
		this.centroCusto = centroCusto;
	}

	/**
	 * Same pattern for the account, held in column conta.
	 */
	@ManyToOne()
	@JoinColumn(name = "conta")
	@ForeignKey(name = "conta")
	public Conta getConta()
	{
		return this.conta;
	}

	public void setConta(final Conta conta)
	{
		this.conta = conta;
	}

	/**
	 * Returns nome, or the text null when no name is set.
	 */
	@Override
	public String toString()
	{
		String result = "";
		result += this.nome;
		return result;
	}
}
